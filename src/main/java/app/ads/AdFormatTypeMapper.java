package app.ads;

public final class AdFormatTypeMapper implements Converter {
    @Override
    public final Object convert(Object o) {
        AdFormatSignals.AdFormatType type = AdFormatSignals.AdFormatType.forNumber((Integer) o);
        return type == null ? AdFormatSignals.AdFormatType.AD_FORMAT_TYPE_UNSPECIFIED : type;
    }
}
