/*
 * Builds the Room database named server_db on first use and returns the same client afterwards.
 * getInstance is synchronized, so two threads can't build two.
 */
package com.dralalin.doravpnv4.room;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the app's one AppDatabase.
 */
public class DatabaseClient {
    private static DatabaseClient instance;
    private final AppDatabase appDatabase;

    /**
     * Takes the application context, so the kept database never holds an activity.
     */
    private DatabaseClient(Context context) {
        appDatabase = Room.databaseBuilder(context, AppDatabase.class, "server_db").build();
    }

    public static synchronized DatabaseClient getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseClient(context.getApplicationContext());
        }
        return instance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
