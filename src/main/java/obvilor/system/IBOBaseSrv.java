/*
 * Sets the contract that each table's business service meets. Callers that resolve a service by
 * table name through IBOSrvUtil.getSrv can then save, query, follow relations, copy and drive
 * workflow on any table without knowing its entity class.
 */
package obvilor.system;

import obvilor.domain.workflow.Wfassignment;

import java.util.List;

/**
 * 业务服务接口，每个表的服务(Spring bean "<表名小写>Srv")都实现它
 */
public interface IBOBaseSrv {

	public IBOBaseDao getBaseDao();

	public void setBaseDao(IBOBaseDao baseDao);

	public Class getMainClass();

	public void setMainClass(Class mainClass);

	public String getMainTable();

	public void setMainTable(String mainTable);

	public String getOrderBy();

	public void setOrderBy(String orderBy);

	/**
	 * In IBOBaseImpl this inserts with a generated id when id is null and merges otherwise.
	 */
	public void save(Object obj) throws Exception;

	public void update(Object obj) throws Exception;

	public void delete(Object obj) throws Exception;

	//查询主对象类，where为空时返回全部
	public List findWithQuery(String where);

	public List findWithQuery(Class c, String where);

	/**
	 * obj only selects which entity class is counted; null means the main class.
	 */
	public int getRowCountByWhere(Object obj, String where) throws Exception;

	//按IBSRELATION中的关系名查询/统计/删除父对象的子记录
	public List findByRelation(Object parent, String relname) throws Exception;

	public List getListByRelation(Object parent, String relname) throws Exception;

	public int getCountByRelation(Object parent, String relname) throws Exception;

	public void deleteAllChild(Object parent, String relname) throws Exception;

	public Object copyFromObject(Object obj) throws Exception;

	public Object copyValueFromObject(Object from, Object to) throws Exception;

	//工作流任务重新分配给user时对业务记录的处理
	public void wfReassign(Object obj, Wfassignment wfassignment, String user) throws Exception;

	//推进业务记录的工作流：confirm为true沿正向动作发送，false沿反向动作回退；
	//wfassignment.assigncode为发送人的人员编号("OBVILOR"为管理员)，lastmemo为处理意见
	public void workflow(Object obj, boolean confirm, Wfassignment wfassignment) throws Exception;

	//发送人(人员编号)在业务记录当前任务上是否需要先输入密码
	public boolean wfNeedPass(Object obj, String labornum) throws Exception;
}
