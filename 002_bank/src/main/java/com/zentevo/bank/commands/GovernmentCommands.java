/*
 * Builds the "gov role" command tree with Brigadier and turns each leaf into a role change or a
 * listing through RoleManager. The add and remove branches share one shape: a "player" argument,
 * then a literal for each role. Each literal carries its own permission check, so which roles a
 * sender can touch depends on who sends. A role change reports back to the sender and also
 * messages the target. The list branch reads RoleManager's whole role map and prints one line per
 * player, and every path takes its display names from one shared switch.
 */
package com.zentevo.bank.commands;

import com.zentevo.bank.data.RoleManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class GovernmentCommands {

    /**
     * The tree is gov → role → add|remove → player → president|media|banker, plus gov → role →
     * list. The president literal asks the source to pass method_9259 with 4, while media and
     * banker use isPresident. So a president can grant or revoke only the two lower roles, and
     * appointing a president needs the level check instead. The list literal carries no requires,
     * so any source that reaches it may run it.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("gov")
                .then(class_2170.method_9247("role")
                        .then(class_2170.method_9247("add")
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .then(class_2170.method_9247("president")
                                                .requires(source -> source.method_9259(4))
                                                .executes(ctx -> addRole(ctx, RoleManager.Role.PRESIDENT)))
                                        .then(class_2170.method_9247("media")
                                                .requires(source -> isPresident(source))
                                                .executes(ctx -> addRole(ctx, RoleManager.Role.MEDIA)))
                                        .then(class_2170.method_9247("banker")
                                                .requires(source -> isPresident(source))
                                                .executes(ctx -> addRole(ctx, RoleManager.Role.BANKER)))))
                        .then(class_2170.method_9247("remove")
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .then(class_2170.method_9247("president")
                                                .requires(source -> source.method_9259(4))
                                                .executes(ctx -> removeRole(ctx, RoleManager.Role.PRESIDENT)))
                                        .then(class_2170.method_9247("media")
                                                .requires(source -> isPresident(source))
                                                .executes(ctx -> removeRole(ctx, RoleManager.Role.MEDIA)))
                                        .then(class_2170.method_9247("banker")
                                                .requires(source -> isPresident(source))
                                                .executes(ctx -> removeRole(ctx, RoleManager.Role.BANKER)))))
                        .then(class_2170.method_9247("list")
                                .executes(GovernmentCommands::listRoles)))
        );
    }

    /**
     * Only a source whose entity is a class_3222 can pass; any other source gets false, so the
     * media and banker branches stay closed to it whatever its level. Presidency is read from
     * RoleManager by the entity's method_5667 UUID at the moment of the check.
     */
    private static boolean isPresident(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            return RoleManager.isPresident(player.method_5667());
        }
        return false;
    }

    /**
     * Resolves the target from the "player" argument and stores the role under its UUID, then
     * tells the sender (passing true, where listRoles passes false) and the target. Any exception
     * on the way, including a failed argument lookup, ends in the one generic error and a result
     * of 0; 1 means success. The catch also covers the messages, so a throw after
     * RoleManager.addRole has run reports failure although the role is already stored.
     */
    private static int addRole(CommandContext<class_2168> context, RoleManager.Role role) {
        try {
            class_3222 target = class_2186.method_9315(context, "player");
            RoleManager.addRole(target.method_5667(), role);

            String roleName = getRoleName(role);

            context.getSource().method_9226(() ->
                    class_2561.method_43470("§aИгрок §e" + target.method_5477().getString() + " §aполучил роль §e" + roleName),
                    true
            );

            target.method_64398(class_2561.method_43470("§aВы получили роль: §e" + roleName));

            return 1;
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("Ошибка при выдаче роли"));
            return 0;
        }
    }

    /**
     * Mirrors addRole for removal, with the same catch and the same 0/1 results; success is
     * reported whenever RoleManager.removeRole returns without throwing.
     */
    private static int removeRole(CommandContext<class_2168> context, RoleManager.Role role) {
        try {
            class_3222 target = class_2186.method_9315(context, "player");
            RoleManager.removeRole(target.method_5667(), role);

            String roleName = getRoleName(role);

            context.getSource().method_9226(() ->
                    class_2561.method_43470("§cИгрок §e" + target.method_5477().getString() + " §cпотерял роль §e" + roleName),
                    true
            );

            target.method_64398(class_2561.method_43470("§cВы потеряли роль: §e" + roleName));

            return 1;
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("Ошибка при удалении роли"));
            return 0;
        }
    }

    private static int listRoles(CommandContext<class_2168> context) {
        var allRoles = RoleManager.getAllRoles();

        // An empty map gets a single notice and still returns 1, so an empty listing counts as
        // success.
        if (allRoles.isEmpty()) {
            context.getSource().method_9226(() ->
                    class_2561.method_43470("§eНет игроков с ролями"),
                    false
            );
            return 1;
        }

        context.getSource().method_9226(() ->
                class_2561.method_43470("§6=== Роли игроков ==="),
                false
        );

        // Each entry pairs a player UUID with its stored role ids; one line is printed per player,
        // in the map's iteration order.
        for (var entry : allRoles.entrySet()) {
            var uuid = entry.getKey();
            var roles = entry.getValue();

            // The name comes from the server's player list; when that lookup returns null, the raw
            // UUID text is shown in its place.
            var player = context.getSource().method_9211().method_3760().method_14602(uuid);
            String name = player != null ? player.method_5477().getString() : uuid.toString();
            // Each id is mapped to its display name and the results are joined with ", ", so two
            // known ids print as two names separated by a comma, while an unknown id appears as
            // the id itself.
            String rolesStr = String.join(", ", roles.stream()
                    .map(GovernmentCommands::getRoleNameById).toList());

            context.getSource().method_9226(() ->
                    class_2561.method_43470("§e" + name + "§7: §f" + rolesStr),
                    false
            );
        }

        return 1;
    }

    /**
     * A switch expression with no default must cover every Role constant, so adding a constant to
     * Role means adding its name here too.
     */
    private static String getRoleName(RoleManager.Role role) {
        return switch (role) {
            case PRESIDENT -> "Президент";
            case MEDIA -> "СМИ";
            case BANKER -> "Банкир";
        };
    }

    /**
     * A null from fromId means the stored id matches no Role; the id is then returned as-is, so a
     * listing never drops an entry.
     */
    private static String getRoleNameById(String roleId) {
        RoleManager.Role role = RoleManager.Role.fromId(roleId);
        return role != null ? getRoleName(role) : roleId;
    }
}
