/*
 * Runnable that hands a server IP plus the manager's session port, encoder flag and mirror flag,
 * read when it runs, to the manager's event listener if one is set.
 */
package app.video;

class ServerIpNotifier implements Runnable{
    final String serverIp;
    final VideoManager manager;

    @Override
    public void run(){
        if (manager.eventListener == null)
            return;
        manager.eventListener.onServerInfo(serverIp, manager.sessionPort, manager.useHwEncoder, manager.mirrorPlay);
    }

    ServerIpNotifier(VideoManager videoManager, String aServerIp){
        this.manager = videoManager;
        this.serverIp = aServerIp;
    }
}
