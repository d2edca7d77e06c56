// Stand-in for the Play Store's in-app review (play-core, not served here): every request
// completes successfully and shows nothing.
package com.google.android.play.core.tasks;

public class Task<ResultT> {
    private final ResultT result;

    public Task(ResultT result) {
        this.result = result;
    }

    public boolean isSuccessful() {
        return true;
    }

    public ResultT getResult() {
        return result;
    }

    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        // Calls back at once, unlike the real Task's later main-thread callback.
        listener.onComplete(this);
        return this;
    }
}
