// Stand-in for Forge's net.minecraftforge.eventbus.api.Event (not Forge's code): base of every posted event, with a cancel flag and a result.
package net.minecraftforge.eventbus.api;

public class Event {
    /** Three-way answer a listener may give (the bus itself does not read it). */
    public enum Result {
        DENY, DEFAULT, ALLOW
    }

    private boolean canceled;
    private Result result = Result.DEFAULT;

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        this.canceled = cancel;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result value) {
        this.result = value;
    }
}
