package obvilor.ui.workflow;

import obvilor.domain.workflow.Wfrole;
import obvilor.system.ui.InfWindow;
import obvilor.system.ui.MainWindow;

public class WfroleWindow extends MainWindow implements InfWindow{

    public WfroleWindow() {
    }

    @Override
    public boolean addNew() throws Exception {
        // New roles start empty; no fields are given defaults here.
        this.mainObject = new Wfrole();
        return true;
    }
}
