/*
 * Turns a list of column configurations into signature lines, one per column, all sharing the
 * given fldsig.
 */
package obvilor.business.ibs;

import obvilor.domain.ibs.Ibsfldsigline;
import obvilor.domain.ibs.Ibstablecolscfg;
import obvilor.system.IBOBaseImpl;

import java.util.List;

/**
 * 字段签名明细(Ibsfldsigline)
 */
public class IbsfldsiglineImpl extends IBOBaseImpl implements IbsfldsiglineSrv {

	public void addSigLine(List columns, String fldsig) throws Exception {
		for (Object o : columns) {
			// Each line's description stays null. An empty list saves nothing, and a null list
			// throws NullPointerException.
			Ibsfldsigline line = new Ibsfldsigline();
			line.setFldsig(fldsig);
			// An element that is not an Ibstablecolscfg throws ClassCastException here, after the
			// earlier lines were already passed to save.
			line.setFieldid(((Ibstablecolscfg) o).getColname());
			save(line);
		}
	}
}
