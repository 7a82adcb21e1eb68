/*
 * Common base for the data factories: it lazily builds one shared Room database that every
 * subclass reaches through getDB, and keeps one static list of in-flight Retrofit calls shared by
 * all factories. apiCall registers a call, runs it synchronously and unregisters it, and cancel
 * aborts and empties every registered call, whichever factory added it.
 */
package com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.database.JooxLiteDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public abstract class BaseFactory<T> {
    public static final int DEFAULT_LEVEL = 2;
    public static final String databaseName = "joox-lite-db";

    private static final String TAG = "BaseFactory";

    public static List<Call> CallList = new ArrayList<>();

    private static volatile JooxLiteDatabase db;

    public BaseFactory () {
    }

    /**
     * The first caller builds the database and later callers get the same instance. Main-thread
     * queries are allowed, write-ahead logging is on, and a missing migration path drops and
     * recreates the tables, losing stored data.
     */
    public static synchronized JooxLiteDatabase getDB() {
        if(db == null) {
            db = Room.databaseBuilder(JooxLiteApplication.getAppContext(),
                    JooxLiteDatabase.class, databaseName)
                    .allowMainThreadQueries()
                    .setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING)
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return db;
    }

    public void addCall(Call call) {
        synchronized (BaseFactory.class) {
            CallList.add(call);
        }
    }

    public void removeCall(Call call) {
        synchronized (BaseFactory.class) {
            CallList.remove(call);
        }
    }

    /**
     * Cancelling and clearing hold the class lock, so calls added from other threads wait
     * until both are done.
     */
    public void cancel() {
        synchronized (BaseFactory.class) {
            for(Call call: CallList) {
                if(!call.isCanceled()) {
                    call.cancel();
                }
            }
            CallList.clear();
        }
    }

    public  <T> T apiCall(Call<T> call) throws IOException {
        addCall(call);
        // execute blocks the calling thread; if it throws, the call is not removed here and stays
        // listed until cancel clears it.
        Response<T> res = call.execute();
        if(call.isExecuted()) {
            removeCall(call);
        }
        // Only exactly 200 counts as success, so a 201 or 204 also throws IOException with the
        // code appended.
        if(res.code() == 200)
            return res.body();
        else
            throw new IOException("Incorrect code from server. " + res.code());
    }
}
