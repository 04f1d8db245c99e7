/*
 * Base type for work that Q8dpaySdk runs once, through execute(), during initialization.
 */
package it.q8.dpay.sdk;

public abstract class Q8dpaySdkService {

    abstract public void execute();

}
