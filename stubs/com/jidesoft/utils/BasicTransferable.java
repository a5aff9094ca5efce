/* Stand-in for the outside library class BasicTransferable: only the members this project calls, written from its callers. */
package com.jidesoft.utils;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Carries the same data as plain text and as HTML, for copy from lists and tables.
 */
public class BasicTransferable implements Transferable {
    private final String plainData;
    private final String htmlData;
    private final DataFlavor[] flavors;

    public BasicTransferable(String plainData, String htmlData) {
        this.plainData = plainData;
        this.htmlData = htmlData;
        List<DataFlavor> list = new ArrayList<DataFlavor>();
        if (htmlData != null) {
            list.add(flavor("text/html;class=java.lang.String"));
            list.add(flavor("text/html;class=java.io.Reader"));
            list.add(flavor("text/html;charset=unicode;class=java.io.InputStream"));
        }
        if (plainData != null) {
            list.add(DataFlavor.stringFlavor);
            list.add(flavor("text/plain;class=java.lang.String"));
            list.add(flavor("text/plain;class=java.io.Reader"));
            list.add(flavor("text/plain;charset=unicode;class=java.io.InputStream"));
        }
        flavors = list.toArray(new DataFlavor[list.size()]);
    }

    private static DataFlavor flavor(String mimeType) {
        try {
            return new DataFlavor(mimeType);
        }
        catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public DataFlavor[] getTransferDataFlavors() {
        return flavors.clone();
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        for (DataFlavor f : flavors) {
            if (f.equals(flavor)) {
                return true;
            }
        }
        return false;
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        String data = flavor.getPrimaryType().equals("text") && flavor.getSubType().equals("html") ? htmlData : plainData;
        Class<?> type = flavor.getRepresentationClass();
        if (type == String.class) {
            return data;
        }
        if (type == java.io.Reader.class) {
            return new StringReader(data);
        }
        return new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_16));
    }
}
