/*
 * Read-only view of an item's label, enabled flag and tag list.
 */
package io.wondrous.sns.values;

import java.util.List;

public interface DisplayInfo {
    String getLabel();

    boolean isEnabled();

    List<String> getTags();
}
