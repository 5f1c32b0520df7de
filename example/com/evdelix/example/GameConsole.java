package com.evdelix.example;

import com.evdelix.stub.YsdkStandIn;
import com.evdelix.ysdk.UnionYSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** The example game at a console: one command a line on standard input (see README "Start"); run by example/run. */
@RunWith(RobolectricTestRunner.class)
public class GameConsole {

    @Test
    public void console() throws Exception {
        Game game = Game.start(!"ysdk".equals(System.getProperty("example.switch", "own")));
        System.out.println(game.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+");
            System.out.println("> " + line.trim());
            try {
                switch (w[0]) {
                    case "login": game.login(); break;
                    case "pay": game.pay(w[1], w[2], w[3], Integer.parseInt(w[4]), Integer.parseInt(w[5])); break;
                    case "role": game.role(action(w[1]), w[2], w[3], w[4], w[5], w[6]); break;
                    case "logout": game.logout(); break;
                    case "exit": game.exit(); break;
                    case "screen": game.settle(); break;
                    case "type": game.type(w[1], line.trim().split("\\s+", 3).length > 2 ? line.trim().split("\\s+", 3)[2] : ""); break;
                    case "click": game.click(line.trim().split("\\s+", 2)[1]); break;
                    case "back": game.back(); break;
                    case "away": game.away(); break;
                    case "restart": game.close(); game = Game.start(!"ysdk".equals(w[1])); break;
                    case "install": game.close(); game = Game.install(!"ysdk".equals(w[1]), w[2]); break;
                    case "refuse": ((YsdkStandIn) UnionYSDK.getInstance().getYsdkProtocol()).refuseNextWechatLogin(); continue;
                    case "quit": game.stop(); return;
                    case "": continue;
                    default: System.out.println("commands: login | pay <orderId> <productId> <productName> <fen> <count> | "
                            + "role <action> <serverId> <serverName> <roleId> <roleName> <level> | logout | exit | screen | "
                            + "type <id-name> <text> | click <id-name or shown text> | back | away | restart own|ysdk | install own|ysdk <appId> | refuse (YSDK: next WeChat login refused) | quit"); continue;
                }
            } catch (Exception e) {
                System.out.println("!! " + e);
                game.settle();
            }
            System.out.println(game.screen());
        }
        game.stop();
    }

    /** 1 enter server, 2 create role, 3 level up (names or numbers). */
    private static int action(String a) {
        return "enter".equals(a) ? 1 : "create".equals(a) ? 2 : "level".equals(a) ? 3 : Integer.parseInt(a);
    }
}
