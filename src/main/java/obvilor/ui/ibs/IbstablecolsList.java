/*
 * Column list under a table definition. Adding or removing a column marks the owning Ibstables as
 * changed ("C") unless it is already "A", then calls the owner's bandData.
 */
package obvilor.ui.ibs;

import obvilor.domain.ibs.Ibstablecolscfg;
import obvilor.domain.ibs.Ibstables;
import obvilor.system.ui.ListWindow;


@SuppressWarnings("unused") 
public class IbstablecolsList extends ListWindow {
    public IbstablecolsList() {
        super();
    }

    public boolean addNew() throws Exception {
    	Ibstables father = (Ibstables)this.getOwnerWnd().getMainObject();

    	Ibstablecolscfg ibstablecolscfg = new Ibstablecolscfg();
    	// The new colno follows both saved and unsaved rows: with 2 columns added but not saved
    	// and a stored maximum of 5, it is 2 + 5 + 1 = 8; with no stored rows the maximum is null,
    	// treated as 0, so the first column gets 1.
    	int lastRecordNo = this.getAddedObjectList().size();
    	
    	// single quotes are doubled so the table name stays inside the SQL literal
    	String whereValue = "tablename='" + String.valueOf(father.getTablename()).replace("'", "''") + "'";
    	Long maxNo = (Long)this.getMainSrv().getBaseDao().getMaxValue(this.mainObject, "colno", whereValue);
    	if(maxNo == null) maxNo = 0L;
    	long no = lastRecordNo + maxNo + 1;

    	ibstablecolscfg.setColno(no);
    	ibstablecolscfg.setTablename(father.getTablename());
    	ibstablecolscfg.setChanged("A");
    	ibstablecolscfg.setNotnull("N");
    	ibstablecolscfg.setUserdefined("N");
    	ibstablecolscfg.setIspositive("N");
    	ibstablecolscfg.setScale(0L);
    	ibstablecolscfg.setIsvirtual("否");
    	ibstablecolscfg.setSearchable("是");
    	
    	this.mainObject = ibstablecolscfg;
    	
    	Ibstables obj = (Ibstables)this.getOwnerWnd().getMainObject();
		// A parent already flagged "A" keeps that flag, so a new table is not downgraded to
		// changed.
		if(!"A".equals(obj.getChanged()))
			obj.setChanged("C");
    	
    	this.getOwnerWnd().bandData();
        return true;
    }
    
    @Override
    public void remove() throws Exception{
    	super.remove();
    	
    	Ibstables obj = (Ibstables)this.getOwnerWnd().getMainObject();
		if(!"A".equals(obj.getChanged()))
			obj.setChanged("C");
    	
    	this.getOwnerWnd().bandData();
    }
}
