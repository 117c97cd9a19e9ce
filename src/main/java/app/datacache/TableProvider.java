/*
 * Gives access to a DatabaseTable subtype, DB, paired with a Model type.
 */
package app.datacache;

import cn.velmeria.common.torvedor.db.DatabaseTable;

public interface TableProvider<Model,DB extends DatabaseTable> {

    DB getTable();
}
