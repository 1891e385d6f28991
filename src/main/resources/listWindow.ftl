package ${uipackage};

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import obvilor.domain.ibs.Ibsrelation;
import obvilor.system.IBOSrvUtil;
import obvilor.system.ui.ListWindow;

/**
 * ${fchildtablename} rows (${childObjectClass}) of a ${ftablename} (${mainObjectClass}); the list's id is the relation name.
 */
public class ${listWindowName} extends ListWindow {

	/** A new row takes the relation fields ("field=:property" in the relation's where clause) from its ${ftablename}. */
	public boolean addNew() throws Exception {
		${childObjectClass} obj = new ${childObjectClass}();
		Object main = getOwnerWnd().getMainObject();
		for (Object r : IBOSrvUtil.getBaseDao().findBy(Ibsrelation.class, "relname", getId())) {
			Matcher m = Pattern.compile("(\\w+)\\s*=\\s*:(\\w+)").matcher(String.valueOf(((Ibsrelation) r).getRelwhere()));
			while (m.find()) setProp(obj, m.group(1), prop(main, m.group(2)));
		}
		mainObject = obj;
		return true;
	}
}
