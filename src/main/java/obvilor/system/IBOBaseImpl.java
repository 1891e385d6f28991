/*
 * Provides the default business service for a table. It holds the DAO, a main entity class, a
 * table name and a default order, and it forwards save, update, delete and queries to IBOBaseDao.
 * A relation name is resolved through Ibsrelation rows to an HQL over the child entity, whose
 * named parameters are filled from the parent's properties of the same name. deleteAllChild passes
 * each child to its own table's service so that service's delete runs. Workflow calls go to a new
 * WfEngine built around this service.
 */
package obvilor.system;

import obvilor.domain.ibs.Ibsrelation;
import obvilor.domain.ibs.Ibstables;
import obvilor.domain.workflow.Wfassignment;
import obvilor.system.util.Util;
import obvilor.system.workflow.WfEngine;

import java.util.List;

import org.hibernate.Hibernate;
import org.hibernate.query.Query;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapperImpl;

/**
 * 业务服务的基类；没有自己服务的表直接用它作为servicename
 */
public class IBOBaseImpl implements IBOBaseSrv {

	private IBOBaseDao baseDao;
	/**
	 * Entity class for findWithQuery(String), and for getRowCountByWhere when obj is null; those
	 * calls need it set.
	 */
	private Class mainClass;
	private String mainTable;
	/**
	 * Order-by fragment applied only by findWithQuery(String); null or empty adds no ordering
	 * clause.
	 */
	private String orderBy;

	public IBOBaseDao getBaseDao() {
		return baseDao;
	}

	public void setBaseDao(IBOBaseDao baseDao) {
		this.baseDao = baseDao;
	}

	public Class getMainClass() {
		return mainClass;
	}

	public void setMainClass(Class mainClass) {
		this.mainClass = mainClass;
	}

	public String getMainTable() {
		return mainTable;
	}

	public void setMainTable(String mainTable) {
		this.mainTable = mainTable;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public void save(Object obj) throws Exception {
		baseDao.saveObject(obj);
	}

	public void update(Object obj) throws Exception {
		baseDao.updateObject(obj);
	}

	public void delete(Object obj) throws Exception {
		baseDao.deleteObject(obj);
	}

	public List findWithQuery(String where) {
		return baseDao.findWithQuery(mainClass, where, orderBy);
	}

	public List findWithQuery(Class c, String where) {
		return baseDao.findWithQuery(c, where);
	}

	public int getRowCountByWhere(Object obj, String where) throws Exception {
		// obj only selects the entity class to count, with its proxy unwrapped; a null obj falls
		// back to mainClass.
		return baseDao.selectCountByWhere(obj == null ? mainClass : Hibernate.getClass(obj), where);
	}

	public List findByRelation(Object parent, String relname) throws Exception {
		return (List) relation(parent, relname, false);
	}

	public List getListByRelation(Object parent, String relname) throws Exception {
		return findByRelation(parent, relname);
	}

	public int getCountByRelation(Object parent, String relname) throws Exception {
		// With count set, relation returns the Number from count(*), which is narrowed to int.
		return ((Number) relation(parent, relname, true)).intValue();
	}

	//下级记录由其表的业务类(<表名>Srv)逐条删除，以执行该表自己的delete(级联删除)
	public void deleteAllChild(Object parent, String relname) throws Exception {
		for (Object o : findByRelation(parent, relname)) {
			// The service bean is looked up for every row from the row's table name, so a child of
			// table ABC is deleted by bean "abcSrv".
			IBOSrvUtil.getSrv(IBSServer.getIBSServer().getTableName(Hibernate.getClass(o))).delete(o);
		}
	}

	//from <子表实体> where <relwhere>，relwhere中的:属性 取父对象的同名属性值
	private Object relation(Object parent, String relname, boolean count) throws Exception {
		IBSServer server = IBSServer.getIBSServer();
		// Relation rows are matched by relname plus the parent's table name; only the first match
		// is used.
		List list = baseDao.find("from Ibsrelation where relname=?1 and parent=?2", relname, server.getTableName(Hibernate.getClass(parent)));
		if (list.isEmpty()) {
			throw new IBSException("没有找到关联关系[" + relname + "]！");
		}
		Ibsrelation rel = (Ibsrelation) list.get(0);
		Ibstables child = server.getIbstables(rel.getChild());
		// The child entity name is the cached Ibstables classname; when the child table has no
		// cached configuration, it falls back to Util.toFirstUpcase of the child table name.
		String hql = (count ? "select count(*) " : "") + "from " + (child == null ? Util.toFirstUpcase(rel.getChild()) : child.getClassname())
				+ (Util.isNull(rel.getRelwhere()) ? "" : " where " + rel.getRelwhere());
		BeanWrapperImpl bean = new BeanWrapperImpl(parent);
		return baseDao.getHiberTemplate().execute(s -> {
			Query q = s.createQuery(hql);
			// Every named parameter in relwhere, e.g. :wonum in "wonum=:wonum", is bound to the
			// parent's property of that name read through a BeanWrapper; if the parent has no such
			// property, getPropertyValue throws.
			for (String name : q.getParameterMetadata().getNamedParameterNames()) {
				q.setParameter(name, bean.getPropertyValue(name));
			}
			return count ? q.uniqueResult() : q.list();
		});
	}

	//复制为一个新对象(ID为空)
	public Object copyFromObject(Object obj) throws Exception {
		// The no-arg constructor of the unproxied class is used. Every property except id is
		// copied shallowly, so saving the copy inserts a new row with a fresh id, while referenced
		// objects and collections stay shared with the source.
		Object copy = Hibernate.getClass(obj).getDeclaredConstructor().newInstance();
		BeanUtils.copyProperties(obj, copy, "id");
		return copy;
	}

	//把同名属性的值复制到to，返回to
	public Object copyValueFromObject(Object from, Object to) throws Exception {
		// id is copied too, so to takes on from's identity.
		BeanUtils.copyProperties(from, to);
		return to;
	}

	//供业务服务重写
	public void wfReassign(Object obj, Wfassignment wfassignment, String user) throws Exception {
	}

	//推进业务记录的工作流(见WfEngine)
	public void workflow(Object obj, boolean confirm, Wfassignment wfassignment) throws Exception {
		new WfEngine(this).workflow(obj, confirm, wfassignment);
	}

	public boolean wfNeedPass(Object obj, String labornum) throws Exception {
		return new WfEngine(this).needPass(obj, labornum);
	}
}
