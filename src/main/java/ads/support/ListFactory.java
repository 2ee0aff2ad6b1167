/*
 * Two small builders: one joins three strings with a capacity hint, and one appends an entry to a
 * list and then creates an EntryGroup from two other lists and a handler.
 */
package ads.support;

import java.util.ArrayList;

import ads.Entry;
import ads.EntryGroup;
import ads.EntryHandler;

public final class ListFactory {
    public static String concatThree(int capacity, String first, String second, String third) {
        return new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }

    /**
     * The entry goes into list, which is not part of the returned group, so the caller's list is
     * changed as a side effect.
     */
    public static EntryGroup addAndCreate(ArrayList list, Entry entry, ArrayList firstList, ArrayList secondList, EntryHandler handler) {
        list.add(entry);
        return new EntryGroup<>(firstList, secondList, handler);
    }
}
