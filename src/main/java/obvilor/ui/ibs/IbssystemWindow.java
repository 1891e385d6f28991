/*
 * System definition window that keeps an IbsModulesTree in step with the selected Ibssystem and
 * blocks deleting the system whose id is "default"; most of the other hooks are empty or defer to
 * MainWindow.
 */
package obvilor.ui.ibs;

import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Tabpanel;

import obvilor.domain.ibs.Ibssystem;
import obvilor.system.ui.InfWindow;
import obvilor.system.ui.MainWindow;
import obvilor.system.util.Util;


@SuppressWarnings("unused") 
public class IbssystemWindow extends MainWindow implements InfWindow {
    public IbssystemWindow() {
        super();
    }

    public boolean addNew() throws Exception {
        this.mainObject = new Ibssystem();
        return true;
    }
    
    /**
     * Builds the search string from the UI fields, then loads the results; getDefaultQueryString
     * returns null, so no default query is supplied.
     */
    public void search() throws Exception {
         this.getUISearchString();
         this.getResultList(true);
    }

    public String getDefaultQueryString() throws Exception {
    	return null;
    }
    
    /**
     * Rebuilds the module tree for the current system id, or clears it when the id is not set, so
     * a new record never shows the previous system's modules.
     */
    @Override
    public void initData() throws Exception{
    	IbsModulesTree tree = (IbsModulesTree)this.getFellow("IbsModulesTree");
    	Ibssystem ibssystem = (Ibssystem)this.getMainObject();
    	if(Util.isNotNull(ibssystem.getSystemid())){
    		tree.createTree(ibssystem.getSystemid());
    	}else{
    		tree.clear();
    	}
    }
    
    public void onSelectedTab(String tabId) throws Exception{
    }

    public void onInitTabpanel(Tabpanel tabPanel) throws Exception{
    }

    public boolean beforeSave() throws Exception{
        return true;
    }

    public void afterSave() throws Exception{
    }

    public boolean beforeDelete() throws Exception{
    	Ibssystem system = (Ibssystem)this.getMainObject();
    	if(system.getSystemid().equals("default")){
    		Messagebox.show("默认系统无法删除！");
    		return false;
    	}
    	
        return true;
    }

    public void afterDelete() throws Exception{
    }
    
    @Override
    public boolean isWFStopStatus(){
    	return super.isWFStopStatus();
    }


}
