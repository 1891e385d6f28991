package obvilor.ui.workflow;

import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Tabbox;

import obvilor.business.workflow.WfinstanceSrv;
import obvilor.domain.smsg.Msgsender;
import obvilor.domain.workflow.Wfassignment;
import obvilor.domain.workflow.Wfinstance;
import obvilor.domain.workflow.Wfnode;
import obvilor.system.IBOSrvUtil;
import obvilor.system.IBSServer;
import obvilor.system.ui.InfWindow;
import obvilor.system.ui.MainWindow;

import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class WfinstanceWindow extends MainWindow implements InfWindow {
    private static Logger log = Logger.getLogger(WfinstanceWindow.class);

    /**
     * Stops the open instance after confirmation. It works only while the tab at index 1 is
     * selected; any other tab, including the list, is refused.
     */
    public void stopinst() throws Exception {
        Tabbox tab = (Tabbox) this.getFellow("appTabbox");
        if ((tab == null) || (tab.getSelectedIndex() != 1)) {
            Messagebox.show("请打开主记录后进行此操作");
            return;
        }

        if (Messagebox.show("是否终止当前流程实例？终止后将不能再启用.", "确认", Messagebox.YES | Messagebox.NO,
                            "~./zul/img/question.gif") == Messagebox.YES) {
            WfinstanceSrv instSrv = (WfinstanceSrv) getMainSrv();
            Wfinstance wfin = (Wfinstance)getMainObject();
            // The flag is set to "否" before the service call. wfreturn later refuses any instance
            // whose active flag is "否".
            wfin.setActive("否");
            instSrv.stopinst(wfin);
            this.refreshData();
        }
    }

    public void viewwfimg() throws Exception {
        if(this.selectedTabid.equals("list")){
            Messagebox.show("请选择一条主记录，然后再执行该操作！");
            return;
        }
        // The diagram is drawn from the stored record, so added or modified records that are not
        // yet saved are refused.
        if ( (this.getObjStatus() == ADDED) || (this.getObjStatus() == MODIFIED)) {
            Messagebox.show("记录没有保存，请先保存后再查看流程信息！");
            return;
        }
        this.popupDialog(this.mainObject,"/common/viewwfimage.xul");
    }

    public void reassign() throws Exception {
        if(this.selectedTabid.equals("list")){
            Messagebox.show("请选择一条主记录，然后再执行该操作！");
            return;
        }

        this.popupDialog(this.mainObject, "/workflow/wfreassignpopup.xul");

    }
    /**
     * Builds a reminder message addressed to everyone holding an open assignment on this instance.
     * The message is shown in a dialog before it is sent.
     */
    public void wfpressto() throws Exception {
        if(this.selectedTabid.equals("list")){
            Messagebox.show("请选择一条主记录，然后再执行该操作！");
            return;
        }

        Wfinstance wfinst = (Wfinstance) this.mainObject;
        List<Wfassignment> list = this.getMainSrv().findByRelation(wfinst,"wfassignment");
        if(list.size()<=0){
            Messagebox.show("没有已分配的待办任务，不能进行流程催办！");
            return;
        }
        String reclist = null;
        String nodeDesc="";
        // Assign codes are joined with "、", so codes A, B and C give "A、B、C". nodeDesc ends up
        // holding the description of the last assignment only.
        for(int i=0;i<list.size();i++){
            Wfassignment wfma = list.get(i);
            if(reclist==null){
                reclist =wfma.getAssigncode();
            }else{
                reclist +="、"+wfma.getAssigncode();
            }
            nodeDesc = wfma.getDescription();
        }
        Msgsender sender = new Msgsender();
        sender.setTitle("请尽快处理工作流：["+wfinst.getWfname()+"]["+nodeDesc+"]");
        sender.setBody("请尽快处理工作流：["+wfinst.getWfname()+"]["+nodeDesc+"]");
        sender.setReclist(reclist);
        sender.setIssue("否");
        sender.setSddate(new Date());
        sender.setSender(this.getLaborInfo().getLabornum());
        sender.setSendtype("私有");
        this.popupDialog(sender, "/common/wfmessage.xul");
    }

    /**
     * Deletion goes ahead only on YES. Closing the box or answering NO cancels it.
     */
    public boolean beforeDelete() throws Exception {
        int i=-1;
        i = Messagebox.show("确定要将该工作流程实例和历史数据全部删除（无法恢复）吗？","确定删除吗？",Messagebox.YES|Messagebox.NO,"");
        if(i==Messagebox.YES) return true;
        else return false;
    }

    /**
     * Manually moves an instance off a waiting node. Only node type "等待" is accepted; a missing
     * node gets the same refusal message.
     */
    public void waitgo() throws Exception {
        if(this.selectedTabid.equals("list")){
            Messagebox.show("请选择一条主记录，然后再执行该操作！");
            return;
        }

        Wfinstance wfinst = (Wfinstance) this.mainObject;
        // The business record that owns this instance is loaded through the class registered for
        // its owner table.
        String ownerClassname = IBSServer.getIBSServer().getIbstables(wfinst.getOwnertable()).getClassname();
        Object wfObj = this.getMainSrv().getBaseDao().findById(Class.forName(ownerClassname),wfinst.getOwnerid());

        Wfnode curNode = (Wfnode) this.getMainSrv().getBaseDao().findById(Wfnode.class,wfinst.getCurnodeid());
        if(curNode!=null){
            String nodetype = curNode.getNodetype();
            if((nodetype!=null)&&(nodetype.equals("等待"))){
                int i=-1;
                i = Messagebox.show("是否确定手工跳过等待节点？","确定？",Messagebox.YES|Messagebox.NO,"~./zul/img/question.gif");
                if(Messagebox.YES==i){
                    log.info("管理员手动流程处理----------------------");
                    log.info("管理员手动处理等待节点自["+"流程："+curNode.getWfname()+"]["+curNode.getTitle()+"]");
                    
                    //从等待节点开始流转
                    Wfassignment wfassignment = new Wfassignment();
                    wfassignment.setAssigncode("OBVILOR");
                    IBOSrvUtil.getBaseSrv().workflow(wfObj,true,wfassignment);

                    log.info("管理员手动处理等待节点结束！");
                    this.refreshData();
                    Messagebox.show("等待节点流程已经发送成功！");
                }
            }else{
                Messagebox.show("该流程目前不是处于等待节点！");
            }
        }else{
            Messagebox.show("该流程目前不是处于等待节点！");
        }
    }

    public void wfreturn() throws Exception {
        if(this.selectedTabid.equals("list")){
            Messagebox.show("请选择一条主记录，然后再执行该操作！");
            return;
        }

        Wfinstance wfinst = (Wfinstance)this.mainObject;
        String active = wfinst.getActive();
        // A null active flag counts as closed, the same as "否".
        if((active!=null)&&(!active.equals("否"))){
            this.popupDialog(this.mainObject, "/common/wfreturn.xul");
        }else{
            Messagebox.show("该工作流程实例已经关闭，无法执行回退操作！");
        }

    }
}
