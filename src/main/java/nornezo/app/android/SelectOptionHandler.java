/*
 * Adds no behaviour of its own: every message is handled by PregnancySelectResultHandler, built
 * here around the given PregnancySelect.
 */
package nornezo.app.android;

/**
 * resultHandler: the sub-plans and policy SubPlanPolicyFetcher fetched, applied as
 * PregnancySelectResultHandler applies them (then the stage buttons follow the pregnancy's days).
 */
class SelectOptionHandler extends PregnancySelectResultHandler {

	SelectOptionHandler(PregnancySelect activity) {
		super(activity);
	}
}
