// Stand-in for Google Play services Tasks (not available here): hears when a task has completed.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
