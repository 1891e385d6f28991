/*
 * Supplies the where clause that filters the choice list for an action-string field of a workflow
 * action list. getListWhere reads sibling textboxes through getFellow. It only looks past the
 * default list when the action type is "更改状态". init, validate and action do nothing.
 */
package obvilor.ui.workflow;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Textbox;

import obvilor.domain.ibs.Ibstablecols;
import obvilor.system.FieldAdapter;

import java.util.List;

public class FldActionString extends FieldAdapter {
    public void init(Component component) throws Exception {
    }

    public void validate(Component component) throws Exception {
    }

    public void action(Component component) throws Exception {
    }

    /**
     * For a status-change action, picks the status list from the statuslist field,
     * or else from the STATUS column of the chosen table.
     */
    @Override
    public String getListWhere(Component component) {
        // Default filter, used when the action type is anything else, or when neither the
        // statuslist field nor the table's STATUS column yields a list name.
        String listWhere = "listname='STATUSLIST'";
        Textbox textbox = (Textbox) component.getFellow("wfactionlist.actiontype");
        String value = textbox.getValue();
        if ((value != null) && (value.equals("更改状态"))) {
            textbox = (Textbox) (component.getFellow("wfactionlist.statuslist"));
            if ((textbox != null) && (textbox.getValue() != null) && (textbox.getValue().length() > 0)) {
                // Single quotes are doubled so that a list name a'b becomes listname='a''b' inside
                // the SQL literal.
                listWhere = "listname='" + textbox.getValue().replace("'", "''") + "'";
            } else {
                textbox = (Textbox) (component.getFellow("wfactionlist.tablename"));
                if ((textbox != null) && (textbox.getValue() != null) && (textbox.getValue().length() > 0)) {
                    String tablename = textbox.getValue();
                    // Looks up the metadata row for the STATUS column of the named table. Only the
                    // first match is used, and an empty result keeps the default filter.
                    java.util.List list = getMainSrv().getBaseDao().findWithQuery(Ibstablecols.class, "tablename='" + tablename.replace("'", "''") + "' and colname='STATUS'");
                    if (list.size() > 0) {
                        String listname = ((Ibstablecols) list.get(0)).getListname();
                        if ((listname != null) && (listname.length() > 0)) {
                            listWhere = "listname='" + listname + "'";
                        }
                    }
                }
            }
        }
        return listWhere;
    }
}
