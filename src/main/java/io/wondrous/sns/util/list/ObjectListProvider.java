/*
 * Declares an items() list accessor and an empty nested ItemMarker interface.
 */
package io.wondrous.sns.util.list;

import java.util.List;

public class ObjectListProvider {
    public List<Object> items() {
        throw null;
    }

    public interface ItemMarker {

    }
}
