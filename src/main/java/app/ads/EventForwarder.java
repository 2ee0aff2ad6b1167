/*
 * Turns each event into a report: onEvent ignores its parcel and submits to the sink what the
 * mapper builds from the owner and the captured response key.
 */
package app.ads;

public final class EventForwarder implements AdEventListener {
    public final AdRequestState owner;
    public final ReportBuilder mapper;
    public final ReportSink sink;
    public final ResponseInfo source;

    public EventForwarder(AdRequestState owner, ReportSink sink, ReportBuilder mapper) {
        this.owner = owner;
        this.sink = sink;
        this.mapper = mapper;
        // Read once at construction, so a later reassignment of owner.response or its info field
        // is not seen here.
        this.source = owner.response.info;
    }

    @Override
    public final void onEvent(ResponseInfoParcel responseInfoParcel) {
        this.sink.submit(this.mapper.build(this.owner, null, this.source.key));
    }
}
