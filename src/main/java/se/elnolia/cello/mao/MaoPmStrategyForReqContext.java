package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.pmapp.PmAppException;
import se.elnolia.cello.pmapp.PmAppPortal;
import se.elnolia.cello.transaction.Coordinator;

/**
 * This PM strategy is used for PM request context collectors.
 */
public class MaoPmStrategyForReqContext extends MaoPmLegacyStrategy
{
	/**
	 * This holds the same object as the MO held by the superclass; it is kept here because that
	 * field is private there.
	 */
	private ManagedObject mao;

	/**
	 * Strategy constructor.
	 * @param m - Mao with {@link se.elnolia.cello.pmapp.GenPmMao} implementation.
     * @param ref - Reference to the PmAppPortal
	 */
	public MaoPmStrategyForReqContext(ManagedObject m, PmAppPortal ref)
	{
		super(m, ref);
		mao = m;
	}

	/**
     * Always throws, this MO type is not expected to provide a PM register.
     * @see se.elnolia.cello.pmapp.GenPmMao
     */
	public String[] getCurrentPmRegister(Coordinator c) throws MoAccessException,
			PmAppException
	{
		throw new PmAppException("Mo type " + mao.getType() + " is not expected to implement method" +
        " GenPmMao#getCurrentPmRegister(Coordinator c)");

	}

}
