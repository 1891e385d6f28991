/*
 * Builds revision 2 of a WENG process once per class, with an inactive revision 1 beside it. Each
 * test then drives its own new WFOWNER record through the process with send, which calls workflow
 * with only the sender set in an assignment. The tests cover the default route to the end, a send
 * back from 等待 to 任务, and the Skip condition that bypasses the task. Instances, assignments and
 * transitions are found through the record's id.
 */
package obvilor.system.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import obvilor.business.workflow.Wfowner;
import obvilor.domain.corp.Labor;
import obvilor.domain.user.Ibsgroupusers;
import obvilor.domain.user.Ibsusers;
import obvilor.domain.workflow.Wfaction;
import obvilor.domain.workflow.Wfactionlist;
import obvilor.domain.workflow.Wfassignment;
import obvilor.domain.workflow.Wfinstance;
import obvilor.domain.workflow.Wfnode;
import obvilor.domain.workflow.Wfprocess;
import obvilor.domain.workflow.Wfrole;
import obvilor.domain.workflow.Wftaskassign;
import obvilor.domain.workflow.Wftasknotify;
import obvilor.domain.workflow.Wftrans;
import obvilor.system.IBOBaseSrv;
import obvilor.system.IBOSrvUtil;
import obvilor.system.IBSException;
import obvilor.system.IbsTestSupport;
import obvilor.system.workflow.common.WfCondition;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The engine through IBOBaseSrv.workflow on a WFOWNER process: 开始 → 条件 → (default) 任务 for the
 * starter (WFStartor) → 等待 → 结束, the condition's other action going straight to 等待, and 等待 sending back to 任务.
 */
public class WfEngineTest extends IbsTestSupport {

	/**
	 * Set in process() and compared by the tests with curnodeid.
	 */
	static Wfnode task, wait, end;

	//the condition of the action 条件 → 等待
	public static class Skip implements WfCondition {
		public boolean accept(IBOBaseSrv srv, Wfinstance inst, Wfnode node, Object object) {
			// Returning true sends the record straight to 等待; conditionClassChoosesTheAction
			// creates its record with status 免审.
			return "免审".equals(((Wfowner) object).getStatus());
		}
	}

	private static Wfnode node(String type) throws Exception {
		return row(Wfnode.class, "wfname", "WENG", "wfrevision", 2L, "title", type + "节点", "nodetype", type);
	}

	private static Wfaction action(Wfnode from, Wfnode to, String positive, Object... more) throws Exception {
		// Defaults for every action: not the default choice, no condition class, order 0. The
		// extra pairs are appended after them, and because row() applies pairs in order, a
		// repeated name takes its later value.
		Object[] v = {"wfname", "WENG", "wfrevision", 2L, "title", from.getNodetype() + "-" + to.getNodetype(), "startnodeid", from.getId(), "endnodeid", to.getId(),
				"ispositive", positive, "defaultsel", "否", "conditionclass", "否", "actorderby", 0L};
		Object[] all = Arrays.copyOf(v, v.length + more.length);
		System.arraycopy(more, 0, all, v.length, more.length);
		return row(Wfaction.class, all);
	}

	@BeforeClass
	public static void process() throws Exception {
		jdbc.execute("create table if not exists WFOWNER (ID BIGINT PRIMARY KEY, STATUS VARCHAR(20), STATUSDATE DATETIME)");
		// An inactive revision 1 beside the active revision 2; the tests expect their instances on
		// revision 2.
		row(Wfprocess.class, "wfname", "WENG", "wfrevision", 1L, "ownertable", "WFOWNER", "active", "否");
		row(Wfprocess.class, "wfname", "WENG", "wfrevision", 2L, "ownertable", "WFOWNER", "active", "是");
		Wfnode start = node("开始"), cond = node("条件");
		task = node("任务");
		wait = node("等待");
		end = node("结束");
		action(start, cond, "是");
		// With status 新建, Skip refuses and the record follows this default action to 任务; with 免审
		// it takes the 等待 action below.
		action(cond, task, "是", "defaultsel", "是", "actorderby", 2L);
		action(cond, wait, "是", "conditionclass", Skip.class.getName(), "actorderby", 1L);
		// Leaving 任务 runs a 更改状态 list that sets the record's status to 审批通过, which is checked
		// after the second send.
		row(Wfactionlist.class, "actionid", action(task, wait, "是").getId(), "actiontype", "更改状态", "actionstring", "审批通过");
		action(wait, end, "是");
		// The negative action, taken when 等待 is sent with confirm false.
		action(wait, task, "否");
		row(Wfrole.class, "rolename", "WENG发起人", "roletype", "自定义类", "value", "obvilor.business.workflow.WFStartor");
		row(Wfrole.class, "rolename", "WENG部门", "roletype", "部门", "value", "WENGD");
		row(Wfrole.class, "rolename", "WENG组", "roletype", "人员组", "value", "WENGG");
		// The task goes to the starter through WFStartor, with priority 5 and needpass 是. The two
		// notify roles reach WL2 by department and WL3 through WU3 in group WENGG.
		row(Wftaskassign.class, "nodeid", task.getId(), "rolename", "WENG发起人", "priority", 5L, "needpass", "是");
		row(Wftasknotify.class, "nodeid", task.getId(), "rolename", "WENG部门", "conditionclass", "否");
		row(Wftasknotify.class, "nodeid", task.getId(), "rolename", "WENG组", "conditionclass", "否");
		row(Labor.class, "labornum", "WL1");
		row(Labor.class, "labornum", "WL2", "department", "WENGD");
		row(Labor.class, "labornum", "WL3");
		row(Ibsusers.class, "userid", "WU3", "labornum", "WL3");
		row(Ibsgroupusers.class, "grpname", "WENGG", "userid", "WU3");
	}

	private static void send(Wfowner rec, boolean confirm, String sender) throws Exception {
		Wfassignment a = new Wfassignment();
		a.setAssigncode(sender);
		IBOSrvUtil.getBaseSrv().workflow(rec, confirm, a);
	}

	private static Wfinstance inst(Wfowner rec) {
		return (Wfinstance) find("from Wfinstance where ownertable='WFOWNER' and ownerid=?1", rec.getId()).get(0);
	}

	private static List<Wftrans> trans(Wfinstance i) {
		return find("from Wftrans where wfinstid=?1 order by id", i.getId());
	}

	@Test
	public void sendRunsTheProcessToItsEnd() throws Exception {
		Wfowner rec = row(Wfowner.class, "status", "新建");
		IBOBaseSrv srv = IBOSrvUtil.getBaseSrv();
		send(rec, true, "WL1");
		Wfinstance i = inst(rec);
		// After the first send, the instance already stands at 任务 on revision 2, having passed
		// through 开始 and 条件 in the same call.
		assertEquals("WENG 2 WL1 是 " + task.getId(), i.getWfname() + " " + i.getWfrevision() + " " + i.getStartor() + " " + i.getActive() + " " + i.getCurnodeid());
		Wfassignment a = (Wfassignment) find("from Wfassignment where wfinstid=?1", i.getId()).get(0);
		assertEquals("WL1 活动 5 任务节点 WFOWNER " + rec.getId(), a.getAssigncode() + " " + a.getAssignstatus() + " " + a.getPriority() + " " + a.getDescription() + " " + a.getOwnertable() + " " + a.getOwnerid());
		assertEquals("[WL2, WL3]", find("select assigncode from Wfassignnotify where wfinstid=?1 order by assigncode", i.getId()).toString());
		// needpass applies to WL1, the assignee, and not to WL2, who only received a notice.
		assertTrue(srv.wfNeedPass(rec, "WL1"));
		assertFalse(srv.wfNeedPass(rec, "WL2"));
		try {
			// WL2 holds no active assignment, so the send must be refused with this message.
			send(rec, true, "WL2");
			fail();
		} catch (IBSException e) {
			assertEquals("您没有该流程的待办任务，不能发送！", e.getMessage());
		}
		send(rec, true, "WL1");
		assertEquals(wait.getId(), inst(rec).getCurnodeid());
		assertEquals("完成", ((Wfassignment) dao.findById(Wfassignment.class, a.getId())).getAssignstatus());
		Wfowner saved = (Wfowner) dao.findById(Wfowner.class, rec.getId());
		assertEquals("审批通过", saved.getStatus());
		assertTrue(saved.getStatusdate() != null);
		// OBVILOR sends from 等待, and the positive action ends the instance at 结束.
		send(rec, true, "OBVILOR");
		i = inst(rec);
		assertEquals("否 " + end.getId(), i.getActive() + " " + i.getCurnodeid());
		StringBuilder s = new StringBuilder();
		for (Wftrans t : trans(i)) {
			s.append(t.getTranstype()).append(t.getNodetype()).append(t.getAssigncode()).append(' ');
		}
		// One transition for each node entered: 启动 for 开始, then 发送 for each later node, each with
		// its sender.
		assertEquals("启动开始WL1 发送条件WL1 发送任务WL1 发送等待WL1 发送结束OBVILOR ", s.toString());
		assertEquals(0, count("from Wfassignment where wfinstid=?1 and assignstatus='活动'", i.getId()));
	}

	@Test
	public void sendBackFollowsTheNegativeAction() throws Exception {
		Wfowner rec = row(Wfowner.class, "status", "新建");
		send(rec, true, "WL1");
		send(rec, true, "WL1");
		send(rec, false, "OBVILOR");
		Wfinstance i = inst(rec);
		assertEquals("是 " + task.getId(), i.getActive() + " " + i.getCurnodeid());
		// The fifth transition, after 启动 and the sends to 条件, 任务 and 等待, is the 回退 back to 任务.
		assertEquals("回退", trans(i).get(4).getTranstype());
		// Returning to 任务 opens a fresh active assignment for WL1.
		assertEquals(1, count("from Wfassignment where wfinstid=?1 and assigncode='WL1' and assignstatus='活动'", i.getId()));
	}

	@Test
	public void conditionClassChoosesTheAction() throws Exception {
		Wfowner rec = row(Wfowner.class, "status", "免审");
		send(rec, true, "WL1");
		Wfinstance i = inst(rec);
		assertEquals(wait.getId(), i.getCurnodeid());
		// Skipping 任务 means no assignment is made and the 更改状态 list on 任务 → 等待 never runs, so the
		// status stays 免审.
		assertEquals(0, count("from Wfassignment where wfinstid=?1", i.getId()));
		assertEquals("免审", ((Wfowner) dao.findById(Wfowner.class, rec.getId())).getStatus());
	}
}
