/*
 * Seeds workflow rows through row() and checks, by counting rows, what each service leaves behind.
 * The delete tests build a node with its actions, action lists, task assignments and notifies, and
 * an instance with its assignments, transitions and notifies, plus rows of another revision that
 * must survive. reassign must close the old assignment and open a new one with a Wftrans record;
 * stopinst must end the active assignments and mark the owning record.
 */
package obvilor.business.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import obvilor.domain.ibs.Ibstables;
import obvilor.domain.workflow.Wfaction;
import obvilor.domain.workflow.Wfactionlist;
import obvilor.domain.workflow.Wfassignment;
import obvilor.domain.workflow.Wfassignnotify;
import obvilor.domain.workflow.Wfinstance;
import obvilor.domain.workflow.Wfnode;
import obvilor.domain.workflow.Wfprocess;
import obvilor.domain.workflow.Wftaskassign;
import obvilor.domain.workflow.Wftasknotify;
import obvilor.domain.workflow.Wftrans;
import obvilor.system.IbsTestSupport;

import java.util.Date;

import org.junit.Test;

/** The workflow services' cascade deletes, reassign and stopinst through their beans. */
public class WorkflowImplTest extends IbsTestSupport {

	/**
	 * Where clauses are built by joining text and an id, as in actionid=42.
	 */
	private static int rows(Class c, String where) {
		return dao.selectCountByWhere(c, where);
	}

	@Test
	public void deletesCascade() throws Exception {
		Wfnode n = row(Wfnode.class, "wfname", "WDEL", "wfrevision", 1L);
		Wfaction a = row(Wfaction.class, "startnodeid", n.getId());
		// An action that ends at the node, so the node delete must also remove actions found by
		// endnodeid, not only by startnodeid.
		row(Wfaction.class, "endnodeid", n.getId());
		row(Wfactionlist.class, "actionid", a.getId());
		row(Wftaskassign.class, "nodeid", n.getId());
		row(Wftasknotify.class, "nodeid", n.getId());
		Wfinstance i = row(Wfinstance.class, "wfname", "WDEL", "wfrevision", 1L);
		row(Wfassignment.class, "wfinstid", i.getId(), "assignstatus", "完成");
		row(Wftrans.class, "wfinstid", i.getId());
		row(Wfassignnotify.class, "wfinstid", i.getId());
		// Same process name in revision 2; its assignment must outlive the delete of instance i.
		Wfinstance other = row(Wfinstance.class, "wfname", "WDEL", "wfrevision", 2L);
		row(Wfassignment.class, "wfinstid", other.getId());

		((WfactionSrv) srv("wfaction")).delete(a);
		assertEquals(0, rows(Wfactionlist.class, "actionid=" + a.getId()));
		((WfnodeSrv) srv("wfnode")).delete(n);
		assertEquals(0, rows(Wfaction.class, "startnodeid=" + n.getId() + " or endnodeid=" + n.getId()));
		assertEquals(0, rows(Wftaskassign.class, "nodeid=" + n.getId()) + rows(Wftasknotify.class, "nodeid=" + n.getId()));
		((WfinstanceSrv) srv("wfinstance")).delete(i);
		assertEquals(0, rows(Wfassignment.class, "wfinstid=" + i.getId()) + rows(Wftrans.class, "wfinstid=" + i.getId()) + rows(Wfassignnotify.class, "wfinstid=" + i.getId()));
		assertEquals(1, rows(Wfassignment.class, "wfinstid=" + other.getId()));
	}

	@Test
	public void processDeleteLeavesNoDependentRow() throws Exception {
		Wfprocess p = row(Wfprocess.class, "wfname", "WPD", "wfrevision", 1L);
		// This revision-2 node, and the revision-2 instance below, must survive, so the process
		// delete has to match on both wfname and wfrevision.
		row(Wfnode.class, "wfname", "WPD", "wfrevision", 2L);
		Wfnode n = row(Wfnode.class, "wfname", "WPD", "wfrevision", 1L);
		Wfnode m = row(Wfnode.class, "wfname", "WPD", "wfrevision", 1L);
		// The dependent rows hang on m, the action's end node, so the check covers a node other
		// than the start node.
		Wfaction a = row(Wfaction.class, "startnodeid", n.getId(), "endnodeid", m.getId());
		row(Wfactionlist.class, "actionid", a.getId());
		row(Wftaskassign.class, "nodeid", m.getId());
		row(Wftasknotify.class, "nodeid", m.getId());
		Wfinstance i = row(Wfinstance.class, "wfname", "WPD", "wfrevision", 1L);
		row(Wfassignment.class, "wfinstid", i.getId());
		row(Wftrans.class, "wfinstid", i.getId());
		row(Wfassignnotify.class, "wfinstid", i.getId());
		row(Wfinstance.class, "wfname", "WPD", "wfrevision", 2L);

		((WfprocessSrv) srv("wfprocess")).delete(p);
		assertEquals(0, rows(Wfprocess.class, "wfname='WPD'"));
		// Both counts go into one string; "1 1" means that only the revision-2 node and instance
		// remain.
		assertEquals("1 1", rows(Wfnode.class, "wfname='WPD'") + " " + rows(Wfinstance.class, "wfname='WPD'"));
		assertEquals(0, rows(Wfaction.class, "id=" + a.getId()) + rows(Wfactionlist.class, "actionid=" + a.getId())
				+ rows(Wftaskassign.class, "nodeid=" + m.getId()) + rows(Wftasknotify.class, "nodeid=" + m.getId())
				+ rows(Wfassignment.class, "wfinstid=" + i.getId()) + rows(Wftrans.class, "wfinstid=" + i.getId())
				+ rows(Wfassignnotify.class, "wfinstid=" + i.getId()));
	}

	@Test
	public void reassignMovesTheTask() throws Exception {
		Wfprocess owner = row(Wfprocess.class, "wfname", "WRE", "wfrevision", 1L);
		Wfnode n = row(Wfnode.class, "wfname", "WRE", "wfrevision", 1L, "nodetype", "任务");
		Wfinstance i = row(Wfinstance.class, "wfname", "WRE", "wfrevision", 1L, "ownertable", "WFPROCESS", "ownerid", owner.getId(), "curnodeid", n.getId());
		Wfassignment a = row(Wfassignment.class, "wfinstid", i.getId(), "wfname", "WRE", "wfrevision", 1L, "ownertable", "WFPROCESS", "ownerid", owner.getId(),
				"assigncode", "U1", "assignstatus", "活动", "lastmemo", "ok", "priority", 3L);
		WfassignmentSrv srv = srv("wfassignment");
		// With reassign unset, the call is expected to change nothing, so no transition row
		// appears.
		srv.reassign(a);
		assertEquals(0, rows(Wftrans.class, "wfinstid=" + i.getId()));
		a.setReassign("U2");
		srv.reassign(a);
		Wftrans t = (Wftrans) dao.findUniqueBy(Wftrans.class, "wfinstid", i.getId());
		// Expected: transtype 重新分配, the new assignee, the node type, priority 3 copied from the
		// old assignment, the old assignment's id, and the current node id.
		assertEquals("重新分配 U2 任务 3 " + a.getId() + " " + n.getId(), t.getTranstype() + " " + t.getAssigncode() + " " + t.getNodetype() + " " + t.getPriority() + " " + t.getAssignid() + " " + t.getNodeid());
		assertEquals("ok(由[U1]重新分配任务给[U2])", t.getMemo());
		Wfassignment old = (Wfassignment) dao.findById(Wfassignment.class, a.getId());
		assertEquals("完成", old.getAssignstatus());
		assertNull(old.getLastmemo());
		Wfassignment now = (Wfassignment) find("from Wfassignment where wfinstid=?1 and assignstatus='活动'", i.getId()).get(0);
		assertNotEquals(a.getId(), now.getId());
		// The new active assignment goes to U2 and copies wfname and priority from the old one.
		assertEquals("U2 WRE 3", now.getAssigncode() + " " + now.getWfname() + " " + now.getPriority());
	}

	@Test
	public void stopinstEndsActiveTasksAndMarksTheRecord() throws Exception {
		// "if not exists" lets this test and WfEngineTest create the same table in the one shared
		// database.
		jdbc.execute("create table if not exists WFOWNER (ID BIGINT PRIMARY KEY, STATUS VARCHAR(20), STATUSDATE DATETIME)");
		// This IBSTABLES row ties WFOWNER to Wfowner and the base service; the test relies on it
		// so that stopinst can reach the owner record through ownertable and ownerid.
		row(Ibstables.class, "tablename", "WFOWNER", "classname", Wfowner.class.getName(), "servicename", "obvilor.system.IBOBaseImpl");
		Wfowner owner = row(Wfowner.class, "status", "审批中");
		Wfinstance i = row(Wfinstance.class, "wfname", "WSTOP", "wfrevision", 1L, "ownertable", "WFOWNER", "ownerid", owner.getId(), "active", "是");
		row(Wfassignment.class, "wfinstid", i.getId(), "wfname", "WSTOP", "wfrevision", 1L, "assignstatus", "活动");
		row(Wfassignment.class, "wfinstid", i.getId(), "wfname", "WSTOP", "wfrevision", 1L, "assignstatus", "完成");
		i.setActive("否");
		((WfinstanceSrv) srv("wfinstance")).stopinst(i);
		assertEquals(0, rows(Wfassignment.class, "wfinstid=" + i.getId() + " and assignstatus='活动'"));
		// Only the finished assignment is left, so stopinst removes the active one rather than
		// marking it.
		assertEquals(1, rows(Wfassignment.class, "wfinstid=" + i.getId()));
		assertEquals("否", ((Wfinstance) dao.findById(Wfinstance.class, i.getId())).getActive());
		Wfowner after = (Wfowner) dao.findById(Wfowner.class, owner.getId());
		assertEquals("流程终止", after.getStatus());
		// statusdate must hold the current time, within a minute.
		assertTrue(new Date().getTime() - after.getStatusdate().getTime() < 60000);
	}
}
