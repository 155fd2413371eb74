package se.elnolia.cello.su.signedsw;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * 
 *  SignedSW_VerificationHandlerException is a MoAccessException used for exceptions telling that validation of Signed Software has not been done.
 */
public class SignedSW_VerificationHandlerException extends MoAccessException {


        /**
         * The reason text says why signed software validation was not done.
         */
        public SignedSW_VerificationHandlerException( String reason ) {
                super( reason );
        }

}
