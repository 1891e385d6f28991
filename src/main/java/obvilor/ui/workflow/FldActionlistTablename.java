/*
 * When the table name changes, copies the list name of that table's STATUS column into statuslist
 * and makes it read-only. Otherwise statuslist is left editable. It uses the same STATUS-column
 * lookup as FldActionString.getListWhere.
 */
package obvilor.ui.workflow;

import org.zkoss.zk.ui.Component;

import obvilor.domain.ibs.Ibstablecols;
import obvilor.system.FieldAdapter;

import java.util.List;

public class FldActionlistTablename extends FieldAdapter {
    public void init(Component component) throws Exception {
    }

    public void validate(Component component) throws Exception {
    }

    public void action(Component component) throws Exception {
        String tablename = (String) (getValueByColname("tablename"));
        if ((tablename != null) && (tablename.length() > 0)) {
            java.util.List list = getMainSrv().getBaseDao().findWithQuery(Ibstablecols.class, "tablename='" + tablename.replace("'", "''") + "' and colname='STATUS'");
            if (list.size() > 0) {
                String listname = ((Ibstablecols) list.get(0)).getListname();
                if ((listname != null) && (listname.length() > 0)) {
                    setValueByColname("statuslist", listname);
                    // The early return skips the unlock below, so the field stays read-only only
                    // while the table has a STATUS list name.
                    setReadonly("wfactionlist.statuslist");
                    return;
                }
            }
        }
        // Reached for an empty table name, a missing STATUS column or a blank list name. Any
        // earlier lock is removed.
        setNoReadonly("wfactionlist.statuslist");
    }

}
