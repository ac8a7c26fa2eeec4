package app.packages;

import java.util.ArrayList;
import java.util.List;

/**
 * RecordList holds the records parsed from a record list.
 */


class RecordList {

    private List records = new ArrayList();

    protected RecordList(final List records) {
        // Stores the caller's list reference itself, not a copy.
        this.records = records;
    }

    protected List getRecords() {
        return this.records;
    }

}
