package app.payment.result;

/**
 * Starts one intent for a result when executed.
 */
abstract class ActivityStarter {
    public abstract void execute();
}
