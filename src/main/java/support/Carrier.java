package support;

/**
 * Carries a receiver and a payload to a deferred call.
 */
public class Carrier {
    public Object receiver;
    /**
     * Its meaning depends on the call; WorkEntry keeps its owner's WorkState here.
     */
    public Object payload;
}
