// Stand-in for brigadier's CommandDispatcher: merges registered command trees, parses a line and runs its command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    /**
     * Unlike brigadier, no ParseResults are built and node redirects and forks are never followed,
     * so the node where input ends must carry the command itself.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = parse(root, new StringReader(input), source, new LinkedHashMap<>());
        return context.getCommand().run(context);
    }

    // Walks down from node: a literal matching the next word is the only choice, else each argument child is
    // tried in turn; children whose requirement fails are left out. The first error is thrown if none fits.
    private CommandContext<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        if (!reader.canRead()) {
            if (node.getCommand() == null) {
                throw CommandSyntaxException.at(node == root ? "Unknown command" : "Unknown or incomplete command", reader);
            }
            return new CommandContext<>(source, arguments, node.getCommand());
        }
        if (node != root) {
            if (reader.peek() != ' ') {
                throw CommandSyntaxException.at("Expected whitespace to end one argument, but found trailing data", reader);
            }
            reader.skip();
        }
        int start = reader.getCursor();
        String rest = reader.getRemaining();
        String word = rest.contains(" ") ? rest.substring(0, rest.indexOf(' ')) : rest;
        List<CommandNode<S>> relevant = new ArrayList<>();
        if (node.getChild(word) instanceof LiteralCommandNode) {
            relevant.add(node.getChild(word));
        } else {
            for (CommandNode<S> child : node.getChildren()) {
                if (!(child instanceof LiteralCommandNode)) {
                    relevant.add(child);
                }
            }
        }
        CommandSyntaxException error = null;
        for (CommandNode<S> child : relevant) {
            if (!child.canUse(source)) {
                continue;
            }
            try {
                Object value = child.parse(reader);
                Map<String, Object> next = new LinkedHashMap<>(arguments);
                if (!(child instanceof LiteralCommandNode)) {
                    next.put(child.getName(), value);
                }
                return parse(child, reader, source, next);
            } catch (CommandSyntaxException e) {
                error = error == null ? e : error;
                reader.setCursor(start);
            }
        }
        if (error != null) {
            throw error;
        }
        throw CommandSyntaxException.at(node == root ? "Unknown command" : "Incorrect argument for command", reader);
    }
}
