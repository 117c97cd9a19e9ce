/*
 * Plain data bundle with public fields for alarm, heartbeat, recording, binder and network
 * settings; toString prints one field per line.
 */
package app.maintenance;

import cn.velmeria.lmkit.utils.IpUtil;

public class IpcBean {

    // 配置告警类型
    public int configAlarmType;
    // 告警类型
    public int alarmType;
    // 告警时间间隔
    public int alarmInterval;
    // 心跳包发送时间间隔
    public long heartbeatInterval;
    // 告警类型测试
    public boolean alarmTypeTest;
    // 录音源类型
    public int recordSourceType;
    // 流类型
    public int streamType;
    // 绑定状态
    public boolean binderState;
    // 进程ID
    public int processId;
    // IP
    public long ip;
    // 端口号
    public int port;

    /**
     * Each field goes on its own line. ip is held as a long and shown through IpUtil.longToIp,
     * while port is printed as a plain number.
     */
    @Override
    public String toString() {
        return "IpcBean{" + "\n" +
                "ConfigAlarmType=" + configAlarmType + ", \n" +
                "AlarmType=" + alarmType + ", \n" +
                "AlarmInterval=" + alarmInterval + ", \n" +
                "HeartbeatInterval=" + heartbeatInterval + ", \n" +
                "AlarmTypeTest=" + alarmTypeTest + ", \n" +
                "RecordSourceType=" + recordSourceType + ", \n" +
                "StreamType=" + streamType + ", \n" +
                "BinderState=" + binderState + ", \n" +
                "ProcessId=" + processId + ", \n" +
                "Ip=" + IpUtil.longToIp(ip) + ", \n" +
                "Port=" + port +
                '}';
    }
}
