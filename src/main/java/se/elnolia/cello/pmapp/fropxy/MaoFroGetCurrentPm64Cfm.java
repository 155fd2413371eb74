/*
 * Confirm decoded by its base; its number 721098 makes each record's counters read as S64.
 */
package se.elnolia.cello.pmapp.fropxy;

public class MaoFroGetCurrentPm64Cfm extends MaoFroGetCurrentPmCfmBase {

    private static final int SIGNO = 721098;

    public MaoFroGetCurrentPm64Cfm() {
        super(SIGNO);
    }

}
