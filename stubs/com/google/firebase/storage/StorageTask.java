/*
 * Stand-in for Firebase Storage's StorageTask (see FirebaseStorage): a transfer task. Transfers
 * finish at once here, so it hands every call to the already-complete Task it wraps.
 */
package com.google.firebase.storage;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import java.util.concurrent.Executor;

/**
 * Unlike Storage's StorageTask, this stub has no progress, pause, resume, cancel or getSnapshot
 * methods, and its listener methods return Task rather than StorageTask, so a chain cannot reach
 * StorageTask methods.
 */
public abstract class StorageTask<ResultT> extends Task<ResultT> {
    private final Task<ResultT> done;

    StorageTask(Task<ResultT> done) {
        this.done = done;
    }

    @Override
    public boolean isComplete() {
        return done.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return done.isSuccessful();
    }

    @Override
    public boolean isCanceled() {
        return done.isCanceled();
    }

    @Override
    public ResultT getResult() {
        return done.getResult();
    }

    @Override
    public <X extends Throwable> ResultT getResult(@NonNull Class<X> exceptionType) throws X {
        return done.getResult(exceptionType);
    }

    @Nullable
    @Override
    public Exception getException() {
        return done.getException();
    }

    @NonNull
    @Override
    public Task<ResultT> addOnSuccessListener(@NonNull OnSuccessListener<? super ResultT> listener) {
        done.addOnSuccessListener(listener);
        return this;
    }

    @NonNull
    @Override
    public Task<ResultT> addOnSuccessListener(@NonNull Activity activity,
            @NonNull OnSuccessListener<? super ResultT> listener) {
        done.addOnSuccessListener(activity, listener);
        return this;
    }

    @NonNull
    @Override
    public Task<ResultT> addOnSuccessListener(@NonNull Executor executor,
            @NonNull OnSuccessListener<? super ResultT> listener) {
        done.addOnSuccessListener(executor, listener);
        return this;
    }

    @NonNull
    @Override
    public Task<ResultT> addOnFailureListener(@NonNull OnFailureListener listener) {
        done.addOnFailureListener(listener);
        return this;
    }

    @NonNull
    @Override
    public Task<ResultT> addOnFailureListener(@NonNull Activity activity, @NonNull OnFailureListener listener) {
        done.addOnFailureListener(activity, listener);
        return this;
    }

    @NonNull
    @Override
    public Task<ResultT> addOnFailureListener(@NonNull Executor executor, @NonNull OnFailureListener listener) {
        done.addOnFailureListener(executor, listener);
        return this;
    }

    @NonNull
    @Override
    public Task<ResultT> addOnCompleteListener(@NonNull Executor executor,
            @NonNull OnCompleteListener<ResultT> listener) {
        done.addOnCompleteListener(executor, task -> listener.onComplete(this));
        return this;
    }
}
