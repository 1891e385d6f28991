/*
 * Pairs a value list definition with its Ibslisttable row and has no setters; built by
 * IBSServer.setIbslist, with the table part null when the list has no such row.
 */
package obvilor.system;

import obvilor.domain.ibs.Ibslist;
import obvilor.domain.ibs.Ibslisttable;

/**
 * 值列表缓存：列表定义及其动态列表表(LISTTABLE)
 */
public class ListInfo {

	private Ibslist ibslist;
	private Ibslisttable ibslisttable;

	public ListInfo(Ibslist ibslist, Ibslisttable ibslisttable) {
		this.ibslist = ibslist;
		this.ibslisttable = ibslisttable;
	}

	public Ibslist getIbslist() {
		return ibslist;
	}

	public Ibslisttable getIbslisttable() {
		return ibslisttable;
	}
}
