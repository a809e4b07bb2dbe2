package com.mivaro.statistics.tools;

/**
 * Runs one location lookup of the dispatcher off the main thread.
 */
final class DispatchThread extends Thread {

    private final Dispatcher dispatcher;

    DispatchThread(Dispatcher dispatcher) {
        super("StatsDispatchThread");
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        dispatcher.dispatch();
    }
}
