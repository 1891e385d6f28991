/*
 * Moves a business record through its configured workflow. workflow either starts an instance for
 * the record or closes the sender's task. It then follows one action from the current node: it
 * runs that action's steps on the record, moves the instance and logs a Wftrans row, and it
 * repeats while the node reached is a condition node. Afterwards it saves the record and, unless
 * the final node is an end or wait node, creates tasks and notifications for that node's people.
 * Conditions, custom steps and custom roles are classes named in the configuration and
 * instantiated reflectively for each use.
 */
package obvilor.system.workflow;

import obvilor.domain.corp.Labor;
import obvilor.domain.workflow.Wfaction;
import obvilor.domain.workflow.Wfactionlist;
import obvilor.domain.workflow.Wfassignment;
import obvilor.domain.workflow.Wfassignnotify;
import obvilor.domain.workflow.Wfinstance;
import obvilor.domain.workflow.Wfnode;
import obvilor.domain.workflow.Wfprocess;
import obvilor.domain.workflow.Wfrole;
import obvilor.domain.workflow.Wftaskassign;
import obvilor.domain.workflow.Wftasknotify;
import obvilor.domain.workflow.Wftrans;
import obvilor.system.IBOBaseDao;
import obvilor.system.IBOBaseSrv;
import obvilor.system.IBSException;
import obvilor.system.IBSServer;
import obvilor.system.util.Util;
import obvilor.system.workflow.common.WfCondition;
import obvilor.system.workflow.common.WfCustomAction;
import obvilor.system.workflow.common.WfCustomRole;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.Hibernate;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapperImpl;

/**
 * 工作流引擎(IBOBaseSrv.workflow)。发送人由Wfassignment的assigncode给出(人员编号，"OBVILOR"为管理员)：
 * 记录没有运行中的实例时按其表启用的流程启动一个；否则发送人的活动任务置为完成(管理员不需要任务)，
 * 实例的其他活动任务删除，再沿当前节点的正向(confirm为true)或反向动作流转。
 */
public class WfEngine {

	/**
	 * The assign code that may send without holding a task.
	 */
	public static final String ADMIN = "OBVILOR";

	private IBOBaseSrv srv;
	private IBOBaseDao dao;

	public WfEngine(IBOBaseSrv srv) {
		this.srv = srv;
		dao = srv.getBaseDao();
	}

	/**
	 * The sender supplies only the assign code and the memo. confirm true follows positive
	 * actions; false follows reverse ones.
	 */
	public void workflow(Object obj, boolean confirm, Wfassignment sender) throws Exception {
		String code = sender.getAssigncode();
		Wfinstance inst = instance(obj);
		Wfassignment task = null;
		if (inst == null) {
			inst = start(obj, code);
		} else {
			// These are all the assignments linked to the instance; only the first whose
			// assigncode equals the sender's becomes the sender's task.
			List open = srv.findByRelation(inst, "wfassignment");
			for (Object o : open) {
				if (task == null && code.equals(((Wfassignment) o).getAssigncode())) task = (Wfassignment) o;
			}
			if (task == null && !ADMIN.equals(code)) throw new IBSException("您没有该流程的待办任务，不能发送！");
			// Every other assignment linked to the instance is deleted, including those of other
			// people.
			for (Object o : open) {
				if (o != task) dao.deleteObject(o);
			}
			// For the administrator without a task, nothing is marked finished.
			if (task != null) {
				task.setAssignstatus("完成");
				task.setLastmemo(sender.getLastmemo());
				dao.saveObject(task);
			}
		}
		Wfnode node = (Wfnode) dao.findById(Wfnode.class, inst.getCurnodeid());
		String type;
		// Condition nodes are passed through in the same call: each picks its next action with the
		// same confirm flag until a node of another type is reached.
		do {
			Wfaction act = action(inst, node, obj, confirm);
			if (act == null) throw new IBSException("流程节点[" + node.getTitle() + "]没有可执行的" + (confirm ? "发送" : "回退") + "动作！");
			for (Object o : srv.findByRelation(act, "wfdoaction")) {
				doAction(inst, (Wfactionlist) o, obj, code);
			}
			node = (Wfnode) dao.findById(Wfnode.class, act.getEndnodeid());
			type = node.getNodetype();
			// The instance is saved after each hop. Reaching an end node also sets active to 否,
			// after which instance() no longer finds it.
			inst.setCurnodeid(node.getId());
			if ("结束".equals(type)) inst.setActive("否");
			dao.saveObject(inst);
			// One trail row is written per hop; its memo is the sender's memo, or the action title
			// when that memo is blank.
			trans(inst, node, code, task, confirm ? "发送" : "回退", Util.isNull(sender.getLastmemo()) ? act.getTitle() : sender.getLastmemo());
		} while ("条件".equals(type));
		// The record is saved after the loop, so the changes made by every action step are stored.
		dao.saveObject(obj);
		if (!"结束".equals(type) && !"等待".equals(type)) assign(inst, node, obj);
	}

	//发送人在记录当前任务节点上的任务分配是否要求输入密码(needpass为是)
	public boolean needPass(Object obj, String labornum) {
		// Counts the sender's 活动 tasks in the record's active instance whose node has a task rule
		// with needpass 是.
		return ((Number) dao.find("select count(*) from Wfinstance i, Wfassignment a, Wftaskassign t where i.ownertable=?1 and i.ownerid=?2 and i.active='是'"
				+ " and a.wfinstid=i.id and a.assigncode=?3 and a.assignstatus='活动' and t.nodeid=a.nodeid and t.needpass='是'", table(obj), id(obj), labornum).get(0)).intValue() > 0;
	}

	//记录运行中的实例，没有时为null
	public Wfinstance instance(Object obj) {
		// If several active instances exist, only the first is used.
		List list = dao.find("from Wfinstance where ownertable=?1 and ownerid=?2 and active='是'", table(obj), id(obj));
		return list.isEmpty() ? null : (Wfinstance) list.get(0);
	}

	private Wfinstance start(Object obj, String code) throws Exception {
		// The first active process defined for the record's table is used.
		List list = dao.find("from Wfprocess where ownertable=?1 and active='是'", table(obj));
		if (list.isEmpty()) throw new IBSException("表[" + table(obj) + "]没有启用的工作流程！");
		Wfprocess p = (Wfprocess) list.get(0);
		list = dao.find("from Wfnode where wfname=?1 and wfrevision=?2 and nodetype='开始'", p.getWfname(), p.getWfrevision());
		if (list.isEmpty()) throw new IBSException("工作流程[" + p.getWfname() + "]没有开始节点！");
		Wfinstance inst = new Wfinstance();
		// Fields with the same names as the process's are copied, all except id.
		BeanUtils.copyProperties(p, inst, "id");
		inst.setOwnertable(table(obj));
		inst.setOwnerid(id(obj));
		inst.setCurnodeid(((Wfnode) list.get(0)).getId());
		inst.setStartor(code);
		inst.setStartdate(new Date());
		dao.saveObject(inst);
		// Logged with type 启动 and no task; the memo is the process description.
		trans(inst, (Wfnode) list.get(0), code, null, "启动", p.getDescription());
		return inst;
	}

	//按actorderby：条件类接受记录的动作，否则默认动作，否则第一个没有条件类的动作
	private Wfaction action(Wfinstance inst, Wfnode node, Object obj, boolean confirm) throws Exception {
		Wfaction def = null, plain = null;
		for (Object o : dao.find("from Wfaction where startnodeid=?1 order by actorderby", node.getId())) {
			Wfaction a = (Wfaction) o;
			// Actions of the other direction are skipped. A blank ispositive reads as false, so
			// such an action counts as a reverse one.
			if (Util.getBoolean(a.getIspositive()) != confirm) continue;
			if (!none(a.getConditionclass())) {
				if (accept(a.getConditionclass(), inst, node, obj)) return a;
			} else if (plain == null) plain = a;
			// With A (condition rejects), B (no condition) and C (no condition, default), the
			// result is C; with no default it would be B.
			if (def == null && Util.getBoolean(a.getDefaultsel())) def = a;
		}
		return def != null ? def : plain;
	}

	//更改状态：status=actionstring(有statusdate时为当前时间)；设置值1：tablecol=当前时间；设置值2：tablecol=发送人；
	//设置值3-5：actionstring为"字段=值"；自定义类：actionstring为WfCustomAction类名
	private void doAction(Wfinstance inst, Wfactionlist l, Object obj, String code) throws Exception {
		BeanWrapperImpl bean = new BeanWrapperImpl(obj);
		// String.valueOf turns a null action type into "null", which matches no branch, so that
		// step does nothing.
		String t = String.valueOf(l.getActiontype()), s = l.getActionstring();
		if (t.equals("更改状态")) {
			bean.setPropertyValue("status", s);
			// statusdate is set only when the record has a writable property of that name.
			if (bean.isWritableProperty("statusdate")) bean.setPropertyValue("statusdate", new Date());
		} else if (t.equals("设置值1") || t.equals("设置值2")) {
			// tablecol names the property in lower case; 设置值1 stores the current time and 设置值2 the
			// sender's code.
			bean.setPropertyValue(l.getTablecol().toLowerCase(), t.equals("设置值1") ? new Date() : code);
		} else if (t.startsWith("设置值")) {
			String[] kv = s.split("=", 2);
			// The split is at the first '=' only, so "memo=a=b" sets memo to "a=b", while "memo="
			// or text without '=' sets null. The bean wrapper converts the string to the
			// property's type.
			bean.setPropertyValue(kv[0].trim().toLowerCase(), kv.length < 2 || kv[1].isEmpty() ? null : kv[1]);
		} else if (t.equals("自定义类")) {
			((WfCustomAction) create(s)).doAction(srv, inst, l, obj);
		}
	}

	//任务节点：每个处理人一条活动任务，每个抄送人一条通知
	private void assign(Wfinstance inst, Wfnode node, Object obj) throws Exception {
		// Holds the labor numbers already given a task at this node, so a person reached through
		// several rules gets one task.
		Set<String> done = new HashSet<String>();
		for (Object o : dao.findBy(Wftaskassign.class, "nodeid", node.getId())) {
			Wftaskassign t = (Wftaskassign) o;
			for (Object l : labors(t.getRolename(), inst, node, obj)) {
				if (!done.add(((Labor) l).getLabornum())) continue;
				Wfassignment a = new Wfassignment();
				// Copies the instance fields of matching names except id, then sets the link and
				// task fields.
				BeanUtils.copyProperties(inst, a, "id");
				a.setWfinstid(inst.getId());
				a.setNodeid(node.getId());
				a.setAssigncode(((Labor) l).getLabornum());
				a.setAssignstatus("活动");
				a.setDescription(node.getTitle());
				// The priority comes from the task rule through which the person was first found.
				a.setPriority(t.getPriority());
				a.setStartdate(new Date());
				dao.saveObject(a);
			}
		}
		// Fails when no task rule yields anyone; notifications are made only after at least one
		// task exists.
		if (done.isEmpty()) throw new IBSException("流程节点[" + node.getTitle() + "]没有找到任务处理人！");
		for (Object o : dao.findBy(Wftasknotify.class, "nodeid", node.getId())) {
			Wftasknotify t = (Wftasknotify) o;
			// A notification rule with a condition class applies only when that class accepts.
			// Unlike tasks, a person reached by two notification rules is notified twice.
			if (!none(t.getConditionclass()) && !accept(t.getConditionclass(), inst, node, obj)) continue;
			for (Object l : labors(t.getRolename(), inst, node, obj)) {
				Wfassignnotify n = new Wfassignnotify();
				n.setWfinstid(inst.getId());
				n.setAssigncode(((Labor) l).getLabornum());
				n.setDescription(node.getTitle());
				dao.saveObject(n);
			}
		}
	}

	//角色的人员：人员/人员组/部门时value为人员编号/权限组/部门，其他类型时value为WfCustomRole类名
	private List labors(String rolename, Wfinstance inst, Wfnode node, Object obj) throws Exception {
		Wfrole role = (Wfrole) dao.findUniqueBy(Wfrole.class, "rolename", rolename);
		// An unknown role name yields no people rather than an error.
		if (role == null) return Collections.EMPTY_LIST;
		String t = String.valueOf(role.getRoletype()), v = role.getValue();
		if (t.equals("人员")) return dao.findBy(Labor.class, "labornum", v);
		// Returns the people whose user account is a member of group v.
		if (t.equals("人员组")) return dao.find("from Labor where labornum in (select u.labornum from Ibsusers u, Ibsgroupusers g where u.userid=g.userid and g.grpname=?1)", v);
		if (t.equals("部门")) return dao.findBy(Labor.class, "department", v);
		// Any other role type, including a null one, treats value as a WfCustomRole class name.
		return ((WfCustomRole) create(v)).laborList(srv, inst, node, obj);
	}

	private void trans(Wfinstance inst, Wfnode node, String code, Wfassignment task, String type, String memo) {
		Wftrans t = new Wftrans();
		// Copies the instance fields of matching names except id. The assignment id and priority
		// are added only when the sender held a task.
		BeanUtils.copyProperties(inst, t, "id");
		t.setWfinstid(inst.getId());
		t.setNodeid(node.getId());
		t.setNodetype(node.getNodetype());
		t.setAssigncode(code);
		t.setTranstype(type);
		t.setTransdate(new Date());
		t.setMemo(memo);
		if (task != null) {
			t.setAssignid(task.getId());
			t.setPriority(task.getPriority());
		}
		dao.saveObject(t);
	}

	private boolean accept(String cls, Wfinstance inst, Wfnode node, Object obj) throws Exception {
		return ((WfCondition) create(cls)).accept(srv, inst, node, obj);
	}

	//conditionclass为空或"否"时没有条件类
	private static boolean none(String cls) {
		return Util.isNull(cls) || cls.equals("否");
	}

	private static Object create(String cls) throws Exception {
		// Creates a fresh instance on each call through the no-argument constructor; spaces around
		// the name are ignored.
		return Class.forName(cls.trim()).getDeclaredConstructor().newInstance();
	}

	private static String table(Object obj) {
		// Hibernate.getClass resolves a lazy proxy to its entity class before the table lookup.
		return IBSServer.getIBSServer().getTableName(Hibernate.getClass(obj));
	}

	private static Long id(Object obj) {
		// The record must have an id property of type Long.
		return (Long) new BeanWrapperImpl(obj).getPropertyValue("id");
	}
}
