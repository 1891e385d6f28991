/*
 * Holds one table's Ibsrelation rows, split into two maps keyed by relname: one-to-many child
 * relations and one-to-one outer relations. LinkedHashMap keeps the order in which relations were
 * added. Adding a relname that is already present replaces its relation but keeps its first
 * position.
 */
package obvilor.system;

import obvilor.domain.ibs.Ibsrelation;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一个表作为父表的关联关系缓存，按关系名(relname)保存
 */
public class RelationInfo {

	private String tablename;
	private Map<String, Ibsrelation> childRelations = new LinkedHashMap<String, Ibsrelation>();
	private Map<String, Ibsrelation> outRelations = new LinkedHashMap<String, Ibsrelation>();

	public RelationInfo(String tablename) {
		this.tablename = tablename;
	}

	public String getTablename() {
		return tablename;
	}

	//一对多
	public void addChildRelationInfo(Ibsrelation ibsrelation) {
		childRelations.put(ibsrelation.getRelname(), ibsrelation);
	}

	//一对一
	public void addOutRelationInfo(Ibsrelation ibsrelation) {
		outRelations.put(ibsrelation.getRelname(), ibsrelation);
	}

	public Map<String, Ibsrelation> getChildRelations() {
		return childRelations;
	}

	public Map<String, Ibsrelation> getOutRelations() {
		return outRelations;
	}
}
