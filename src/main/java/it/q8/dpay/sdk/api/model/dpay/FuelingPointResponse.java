/*
 * Together with its Result and a request id, a FuelingPointResponse forms the payload that
 * FuelingPointWrapper carries. The list and the events-source string are stored as given, and
 * every field is plain get/set state.
 */
package it.q8.dpay.sdk.api.model.dpay;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the fueling points with their events source.
 */
public class FuelingPointResponse implements Serializable {

    /**
     * The list reference from the setter is kept as is, so later changes to that list show through
     * the getter; it may be null.
     */
    private List<FuelingPoint> fuelingPoints;
    private String fuelingPointsEventsSource;
    /**
     * A primitive long that reads 0 when unset. The underscore name carries through to
     * getRequest_id and setRequest_id.
     */
    private long request_id;
    /**
     * The result of the request, held by reference; it may be null.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public List<FuelingPoint> getFuelingPoints() {
        return fuelingPoints;
    }

    public void setFuelingPoints(List<FuelingPoint> fuelingPoints) {
        this.fuelingPoints = fuelingPoints;
    }

    public String getFuelingPointsEventsSource() {
        return fuelingPointsEventsSource;
    }

    public void setFuelingPointsEventsSource(String fuelingPointsEventsSource) {
        this.fuelingPointsEventsSource = fuelingPointsEventsSource;
    }

    public long getRequest_id() {
        return request_id;
    }

    public void setRequest_id(long request_id) {
        this.request_id = request_id;
    }
}
