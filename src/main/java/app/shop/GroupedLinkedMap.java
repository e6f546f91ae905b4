/*
 * Pools values under keys and tracks how recently each key was used. add appends a value to its
 * key's list and links a new key at the tail. get moves the key's entry next to the head and pops
 * the last value from its list. removeLast scans from the tail, returns the first value it can
 * pop, and drops each emptied entry it passes. keyToEntry and the ring always hold the same
 * entries.
 */
package app.shop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Groups values by key; entries form a circular doubly linked list around a head entry, ordered by use.
final class GroupedLinkedMap<K extends Executable, V>
{
    /**
     * There is one ring node per key. The value list is created lazily, and a new node links to
     * itself until it is spliced into the ring.
     */
    static final class LinkedEntry<K, V>
    {

        List<V> values;
        final K key;
        LinkedEntry<K, V> next;
        LinkedEntry<K, V> prev;

        LinkedEntry()
        {
            this(null);
        }

        LinkedEntry(K obj)
        {
            prev = this;
            next = this;
            key = obj;
        }
    }


    GroupedLinkedMap()
    {
        keyToEntry = new HashMap<>();
        head = new LinkedEntry<>();
    }

    public final void add(K executable, V obj)
    {
        LinkedEntry<K, V> linkedentry = keyToEntry.get(executable);
        if(linkedentry == null)
        {
            linkedentry = new LinkedEntry<>(executable);
            linkedentry.prev.next = linkedentry.next;
            linkedentry.next.prev = linkedentry.prev;
            linkedentry.prev = head.prev;
            linkedentry.next = head;
            makeTail(linkedentry);
            keyToEntry.put(executable, linkedentry);
        } else
        {
            // When an entry already exists, the key passed in is not stored and execute is called
            // on it instead. The stored key stays.
            executable.execute();
        }
        if(linkedentry.values == null)
            linkedentry.values = new ArrayList<>();
        linkedentry.values.add(obj);
    }

    public final V get(K executable)
    {
        LinkedEntry<K, V> linkedentry = keyToEntry.get(executable);
        if(linkedentry == null)
        {
            linkedentry = new LinkedEntry<>(executable);
            keyToEntry.put(executable, linkedentry);
        } else
        {
            executable.execute();
        }
        // Moving the entry next to the head marks it as most recently used, even when its list is
        // empty and null is returned.
        makeHead(linkedentry);
        return removeLast(linkedentry);
    }

    private void makeHead(LinkedEntry<K, V> linkedentry)
    {
        linkedentry.prev.next = linkedentry.next;
        linkedentry.next.prev = linkedentry.prev;
        linkedentry.next = head.next;
        linkedentry.prev = head;
        makeTail(linkedentry);
    }

    private static <K, V> void makeTail(LinkedEntry<K, V> linkedentry)
    {
        linkedentry.next.prev = linkedentry;
        linkedentry.prev.next = linkedentry;
    }

    /**
     * Pops the last value of one entry's list, or returns null when the list is missing or empty.
     * For example, a list [a, b] yields b and leaves [a].
     */
    private static <K, V> V removeLast(LinkedEntry<K, V> linkedentry)
    {
        int i;
        if(linkedentry.values != null)
            i = linkedentry.values.size();
        else
            i = 0;
        if(i > 0)
            return linkedentry.values.remove(i - 1);
        else
            return null;
    }

    public final V removeLast()
    {
        // Scanning from head.prev takes the least recently used key first. An entry that yields
        // nothing is unlinked, removed from the map, and has execute called on its key. Its prev
        // pointer stays intact, so the loop still moves on to the next older entry.
        for(LinkedEntry<K, V> linkedentry = head.prev; !linkedentry.equals(head); linkedentry = linkedentry.prev)
        {
            V obj = removeLast(linkedentry);
            if(obj != null)
                return obj;
            linkedentry.prev.next = linkedentry.next;
            linkedentry.next.prev = linkedentry.prev;
            keyToEntry.remove(linkedentry.key);
            linkedentry.key.execute();
        }

        return null;
    }

    @Override
    public final String toString()
    {
        // Lists keys from the head side with their value counts. For example, key A with two
        // values and key B with none gives GroupedLinkedMap( {A:2}, {B:0} ).
        StringBuilder stringbuilder = new StringBuilder("GroupedLinkedMap( ");
        boolean flag = false;
        for(LinkedEntry<K, V> linkedentry = head.next; !linkedentry.equals(head); linkedentry = linkedentry.next)
        {
            flag = true;
            stringbuilder.append('{');
            stringbuilder.append(linkedentry.key);
            stringbuilder.append(':');
            int i;
            if(linkedentry.values != null)
                i = linkedentry.values.size();
            else
                i = 0;
            stringbuilder.append(i);
            stringbuilder.append("}, ");
        }

        if(flag)
            stringbuilder.delete(stringbuilder.length() - 2, stringbuilder.length());
        return stringbuilder.append(" )").toString();
    }

    private final Map<K, LinkedEntry<K, V>> keyToEntry;
    private final LinkedEntry<K, V> head;
}
