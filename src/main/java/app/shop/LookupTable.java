package app.shop;

import java.util.Map;

public final class LookupTable implements FieldIndexReader {

    private static final byte[] tableData;
    private static int state;
    private static final Map<String, Integer> keyIndexMap;

    // Loads the embedded table data and builds the key index.
    static {
        try {
            byte[] buffer = new byte[12854];
            System.arraycopy(""
                    .getBytes("ISO-8859-1"), 0, buffer, 0, 12854);
            tableData = buffer;
            state = 50;
            keyIndexMap = buildLookup();
        } catch (Throwable x) {
            throw rethrow(x);
        }
    }
}
