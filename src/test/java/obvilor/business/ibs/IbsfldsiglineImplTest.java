/*
 * Checks that addSigLine stores one Ibsfldsigline row per column under the given signature, with
 * the column name as the field id.
 */
package obvilor.business.ibs;

import static org.junit.Assert.assertEquals;

import obvilor.domain.ibs.Ibstablecolscfg;
import obvilor.system.IbsTestSupport;

import java.util.Arrays;

import org.junit.Test;

public class IbsfldsiglineImplTest extends IbsTestSupport {

	/** One signature line per picked column, keyed by the signature. */
	@Test
	public void addSigLineMakesOneLinePerColumn() throws Exception {
		Ibstablecolscfg a = new Ibstablecolscfg(), b = new Ibstablecolscfg();
		a.setColname("APP");
		b.setColname("PAGE");
		((IbsfldsiglineSrv) srv("ibsfldsigline")).addSigLine(Arrays.asList(a, b), "TSIG");
		// Sorted by fieldid so the list string is stable.
		assertEquals("[APP, PAGE]", find("select fieldid from Ibsfldsigline where fldsig='TSIG' order by fieldid").toString());
	}
}
