/*
 * Flags the owner as loading, sets totalCount to 2, advances pageNo by one and pageSize by ten,
 * then runs NextPageLoader on a new thread.
 */
package nornezo.android.tools.pager;

class LoadMoreRunnable implements Runnable {
    final HistoryClaimListFragment owner;

    LoadMoreRunnable(HistoryClaimListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.isLoading=true;
        owner.totalCount=2;
        owner.pageNo=owner.pageNo+1;
        owner.pageSize=owner.pageSize+10;
        Thread nextPageData=new Thread(new NextPageLoader(owner));
        nextPageData.start();
    }
}
