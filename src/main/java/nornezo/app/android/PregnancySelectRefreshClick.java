/*
 * Reuses the load button's behaviour unchanged, so a refresh runs the same load as the first one.
 */
package nornezo.app.android;

/**
 * The refresh button: loads the sub-plans and policy again, as PregnancySelectLoadClick does.
 */
class PregnancySelectRefreshClick extends PregnancySelectLoadClick {

	PregnancySelectRefreshClick(PregnancySelect activity) {
		super(activity);
	}
}
