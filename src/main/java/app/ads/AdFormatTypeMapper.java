/*
 * Maps an Integer code to its AdFormatType and falls back to AD_FORMAT_TYPE_UNSPECIFIED when
 * forNumber finds no constant.
 */
package app.ads;

public final class AdFormatTypeMapper implements Converter {
    @Override
    public final Object convert(Object value) {
        AdFormatSignals.AdFormatType type = AdFormatSignals.AdFormatType.forNumber((Integer) value);
        return type == null ? AdFormatSignals.AdFormatType.AD_FORMAT_TYPE_UNSPECIFIED : type;
    }
}
