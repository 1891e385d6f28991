/*
 * Cache entry for one configured table: its Ibstables row, its column definitions loaded lazily
 * from Ibstablecols, and index maps that callers fill through the live getters.
 */
package obvilor.system;

import obvilor.domain.ibs.Ibstablecols;
import obvilor.domain.ibs.Ibstables;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 表配置缓存：表定义，字段(IBSTABLECOLS，按colno，首次取用时加载)，索引
 */
public class TableInfo {

	private Ibstables ibstables;
	private Map<String, Ibstablecols> columnsInfo = new LinkedHashMap<String, Ibstablecols>();
	private Map indexInfos = new HashMap();
	private Map allIndexKeys = new HashMap();

	public Ibstables getIbstables() {
		return ibstables;
	}

	public void setIbstables(Ibstables ibstables) {
		this.ibstables = ibstables;
	}

	//字段名 -> Ibstablecols
	public Map<String, Ibstablecols> getColumnsInfo() {
		// Columns load on the first call once ibstables is set, ordered by colno so iteration
		// follows column order; a table with no column rows queries again on every call, because
		// the map stays empty.
		if (columnsInfo.isEmpty() && ibstables != null) {
			List list = IBOSrvUtil.getBaseDao().find("from Ibstablecols where tablename=?1 order by colno", ibstables.getTablename());
			for (Object o : list) {
				columnsInfo.put(((Ibstablecols) o).getColname(), (Ibstablecols) o);
			}
		}
		return columnsInfo;
	}

	public Map getIndexInfos() {
		return indexInfos;
	}

	public Map getAllIndexKeys() {
		return allIndexKeys;
	}
}
