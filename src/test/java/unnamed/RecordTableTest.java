/*
 * Checks RecordTable, a growable list of five-string rows (type, label, qualified name, value,
 * extra) searchable by name or by type and label, and DelegatingLookup, which reads a table
 * through its own accessors. The tests cover lookups and misses, overwriting and removing rows,
 * independent copies, and growth after copying an empty table.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class RecordTableTest {

    private static RecordTable table() {
        RecordTable t = new RecordTable();
        t.add("urn:a", "id", "a:id", "ID", "7");
        t.add("urn:a", "title", "a:title", "CDATA", "Hello");
        t.add("urn:b", "size", "b:size", "NMTOKEN", "12");
        return t;
    }

    @Test
    public void holdsLooksUpAndCopiesRecords() {
        RecordTable t = table();
        assertEquals(3, t.size());
        assertEquals(1, t.indexOf("a:title"));
        assertEquals(2, t.indexOfPair("urn:b", "size"));
        // The type matches one row and the label another, but no single row has both, so the
        // lookup fails.
        assertEquals(-1, t.indexOfPair("urn:a", "size"));
        assertEquals("CDATA", t.getValueByName("a:title"));
        assertEquals("12", t.getExtraByPair("urn:b", "size"));
        assertEquals("NMTOKEN", t.getValueByPair("urn:b", "size"));
        assertNull(t.getExtraByName("none"));

        // Row 0 is overwritten and row 1 removed, leaving c:key then b:size.
        t.set(0, "urn:c", "key", "c:key", "ID", "9");
        t.remove(1);
        assertEquals(2, t.size());
        assertEquals("b:size", t.getName(1));
        assertEquals("9", t.getExtraByName("c:key"));
        try {
            // Index 2 equals the size, one past the last row.
            t.remove(2);
            fail();
        } catch (ArrayIndexOutOfBoundsException expected) {
        }

        RecordTable copy = new RecordTable(t);
        // Changing the original after copying must leave the copy's extra at "12".
        t.setExtra(1, "13");
        assertEquals(2, copy.size());
        assertEquals("urn:c", copy.getType(0));
        assertEquals("key", copy.getLabel(0));
        assertEquals("12", copy.getExtra(1));

        // a copy of an empty table still grows
        RecordTable empty = new RecordTable(new RecordTable());
        // Six adds into a copy of an empty table must grow its storage, not fail.
        for (int i = 0; i < 6; i++) {
            empty.add("", "", "n" + i, "CDATA", "v" + i);
        }
        assertEquals("v5", empty.getExtraByName("n5"));
    }

    @Test
    public void adapterReadsTheRecordSource() {
        DelegatingLookup lookup = new DelegatingLookup(new LookupOwner() {
        });
        lookup.setDelegate(table());
        assertEquals(3, lookup.size());
        assertEquals("title", lookup.getLabel(1));
        assertEquals("CDATA", lookup.getValue(1));
        assertEquals("Hello", lookup.getDescription(1));
        assertEquals("NMTOKEN", lookup.findValue("b:size"));
        assertEquals("7", lookup.findDescription("a:id"));
        // Lookups use the qualified name, so the bare label "id" finds nothing.
        assertNull(lookup.findDescription("id"));
    }
}
