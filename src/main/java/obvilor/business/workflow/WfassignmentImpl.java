/*
 * Service for workflow tasks: lookups, a type-checked delete, saves, and reassignment. reassign
 * first lets the owning business record's service react. It then writes a trace row with the
 * combined memo, marks the old task complete, and saves a copy as an active task for the new user.
 * The owner table, the owner record, the instance and its current node must all resolve, or a
 * later step fails.
 */
package obvilor.business.workflow;

import obvilor.domain.ibs.Ibstables;
import obvilor.domain.workflow.Wfassignment;
import obvilor.domain.workflow.Wfinstance;
import obvilor.domain.workflow.Wfnode;
import obvilor.domain.workflow.Wftrans;
import obvilor.system.IBOBaseImpl;
import obvilor.system.IBOSrvUtil;
import obvilor.system.IBSServer;
import obvilor.system.util.Util;

import java.util.Date;
import java.util.List;

/**
 *@description:工作流任务(Wfassignment)
 */

public class WfassignmentImpl extends IBOBaseImpl implements WfassignmentSrv {

  public Wfassignment findById(Long id) {
    return (Wfassignment)this.getBaseDao().findById(Wfassignment.class, id);
  }


  public List findWithQuery(String wherestring) {
    return this.getBaseDao().findWithQuery(Wfassignment.class, wherestring, getOrderBy());
  }

  public void delete(Object pPersistent) throws Exception {
    if(!(pPersistent instanceof Wfassignment)) throw new Exception("要删除的对象传递不正确！");
    Wfassignment wfassignment=(Wfassignment)pPersistent;
    super.delete(pPersistent);
    
  }


  public void save(Object pPersistent) throws Exception {
    Wfassignment wfassignment=(Wfassignment)pPersistent;
    if(wfassignment.getId()!=null) super.update(wfassignment);
    super.save(pPersistent);
  }

  public void reassign(Wfassignment wfassignment) throws Exception {
    String reassignuser=wfassignment.getReassign();
    // Nothing happens unless a reassign target is set on the task.
    if(reassignuser!=null){
      String olduser=wfassignment.getAssigncode();
      // Maps the owner table to its class name and loads the business record by owner id. It
      // passes the record to that table's service through wfReassign before any workflow rows
      // change.
      Ibstables ibstables=IBSServer.getIBSServer().getIbstables(wfassignment.getOwnertable());
      Object object = IBOSrvUtil.getBaseDao().findById(Class.forName(ibstables.getClassname()),wfassignment.getOwnerid());
      IBOSrvUtil.getSrv(wfassignment.getOwnertable()).wfReassign(object,wfassignment,reassignuser);

      Wfinstance wfinstance=(Wfinstance)this.getBaseDao().findById(Wfinstance.class, wfassignment.getWfinstid());
      String lastmemo=wfassignment.getLastmemo();
      String memo;
      // For example, last memo ok, old user A and new user B give ok(由[A]重新分配任务给[B]); with no last
      // memo, only the bracketed note is kept.
      if(Util.isNull(lastmemo))memo="(由["+olduser+"]重新分配任务给["+reassignuser+"])";
      else memo=lastmemo+"(由["+olduser+"]重新分配任务给["+reassignuser+"])";

      //写入任务跟踪表
      Wftrans wftrans=new Wftrans();
      wftrans.setAssigncode(reassignuser);
      wftrans.setAssignid(wfassignment.getId());
      wftrans.setMemo(memo);
      // The trace row takes its node from the instance's current node, not from the task.
      wftrans.setNodeid(wfinstance.getCurnodeid());
      Wfnode wfnode=(Wfnode)this.getBaseDao().findById(Wfnode.class,wfinstance.getCurnodeid());
      wftrans.setNodetype(wfnode.getNodetype());
      wftrans.setOwnerid(wfinstance.getOwnerid());
      wftrans.setOwnertable(wfinstance.getOwnertable());
      wftrans.setTransdate(new Date());
      wftrans.setTranstype("重新分配");
      wftrans.setWfinstid(wfinstance.getId());
      wftrans.setWfname(wfinstance.getWfname());
      wftrans.setWfrevision(wfinstance.getWfrevision());
      wftrans.setPriority(wfassignment.getPriority());
      super.getBaseDao().saveObject(wftrans);
      //更新旧任务为完成
      wfassignment.setAssignstatus("完成");
      wfassignment.setLastmemo(null);
      this.save(wfassignment);
      
      //重新生成任务
      Wfassignment newassignment=(Wfassignment)copyFromObject(wfassignment);
      newassignment.setAssigncode(reassignuser);
      newassignment.setAssignstatus("活动");
      newassignment.setStartdate(new Date());
      this.save(newassignment);
      

    }
  }


}
