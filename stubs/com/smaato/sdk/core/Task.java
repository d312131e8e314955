// Stand-in for Smaato's task (an ad service, not served here).
package com.smaato.sdk.core;

public interface Task {
    void start();

    interface Listener<Output, Error> {
        void onSuccess(Task task, Output output);

        void onFailure(Task task, Error error);
    }
}
