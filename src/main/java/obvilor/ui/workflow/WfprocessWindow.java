package obvilor.ui.workflow;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Window;

import obvilor.domain.workflow.Wfprocess;
import obvilor.system.ui.InfWindow;
import obvilor.system.ui.MainWindow;
import obvilor.system.ui.TopWindow;
import obvilor.system.util.Util;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class WfprocessWindow extends MainWindow implements InfWindow{

    public WfprocessWindow() {
    }

    @Override
    public boolean addNew() throws Exception {
        Wfprocess wf = new Wfprocess();
        wf.setChangeby(this.getUserInfo().getLabornum());
        wf.setChangedate(new Date());
        this.mainObject = wf;
        return true;
    }

    @Override
    public boolean beforeDelete() throws Exception {
        int i = Messagebox.show("确定要将该版本的工作流程和已启动的流程实例全部删除（无法恢复）吗？", "确定删除吗？",
                                Messagebox.YES | Messagebox.NO, "");
        if (i == Messagebox.YES) {
            return true;
        } else {
            return false;
        }
    }

    public void viewwfimg() throws Exception {
        if ( (this.getObjStatus() == ADDED) || (this.getObjStatus() == MODIFIED)) {
            Messagebox.show("记录没有保存，请先保存后再查看流程信息！");
            return;
        }
        this.popupDialog(this.mainObject, "/common/viewwfimage.xul");
    }

    /**
     * 启用或停用流程
     */
    public void activewf() throws Exception {
        Wfprocess wfprocess = (Wfprocess)this.getMainObject();
        String opern = "启用";
        // The active flag is read again after the dialog so that the branch matches the label the
        // user confirmed.
        if(Util.getBoolean(wfprocess.getActive())){
            opern = "停用";
        }
        int i = Messagebox.show("确定要将该版本的工作流"+opern+"吗？","确定操作吗？",Messagebox.YES|Messagebox.NO,"");
        if(i==Messagebox.YES){
            if(Util.getBoolean(wfprocess.getActive())){
                wfprocess.setActive("否");
                wfprocess.setChangeby(this.getLaborInfo().getLabornum());
                wfprocess.setChangedate(new Date());
                this.getMainSrv().save(wfprocess);
            }else{
                //禁用同名流程的其他版本
                String wfname = String.valueOf(wfprocess.getWfname()).replace("'", "''");
                List<Wfprocess> list = this.getMainSrv().findWithQuery(Wfprocess.class,"wfname='"+wfname+"' and wfrevision<>"+wfprocess.getWfrevision());
                for(int j =0;j<list.size();j++){
                    Wfprocess wf = list.get(j);
                    wf.setActive("否");
                    this.getMainSrv().save(wf);
                }

                wfprocess.setActive("是");
                wfprocess.setChangeby(this.getLaborInfo().getLabornum());
                wfprocess.setChangedate(new Date());
                this.getMainSrv().save(wfprocess);
            }
            this.refreshData();
        }
    }

    /**
     * Opens the designer as a modal window sized to the desktop minus a margin. For example, a
     * 1280×800 desktop gives a 1220px×700px window.
     */
    public void wfdesign() throws Exception {
        HashMap<String, Object> parms = new HashMap<String, Object>();
        Window window = (Window) Executions.createComponents("/workflow/design/workflow.xul", null,
                parms);
                  // The size is read from the top window on page "topPage", so that page must
                  // exist on this desktop.
                  TopWindow topWnd = (TopWindow)this.getDesktop().getPage("topPage").getFellow("topWnd");
                  window.setWidth(String.valueOf(topWnd.getDesktopWidth()-60)+"px");
                  window.setHeight(String.valueOf(topWnd.getDesktopHeight()-100)+"px");
                  window.doModal();
    }
}
